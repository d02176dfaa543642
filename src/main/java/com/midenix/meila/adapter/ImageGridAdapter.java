/*
 * Backs a photo-picking grid. It shows the caller's list of ImageTask entries and, while there is
 * room, a trailing add cell, with the total never above maxItem. getView uses isAddItem to decide,
 * per position, whether to draw the add cell or an image cell. Image cells decode a local path
 * synchronously or hand a url to a BitmapManager with a shared callback. The adapter keeps the
 * caller's list by reference, so the add, replace, delete and reorder methods change that list
 * directly; only setMainImage calls notifyDataSetChanged.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.widget.RotateImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private final int defaultMaxItem = 6;
    private int maxItem = defaultMaxItem;
    int maxFileSize = 200 * 1024;
    int maxWidth = 250;
    int maxHeight = 250;
    int quality = 95;
    final String tag = getClass().getSimpleName();
    Activity activity;
    List<ImageTask> images = new ArrayList<ImageTask>();
    OnImageGridListener listener;
    int addPhotoResId = R.drawable.add_photo;
    public boolean showAddItem = true;
    BitmapManager imageLoader;
    /**
     * One image callback is shared by every cell's url load instead of being created on each
     * getView call.
     */
    BitmapCoder.ImageCallback loadListener = new ImageTagCheckListener(this);
    /**
     * When true, getView resizes each image cell to a square one third of the screen width.
     */
    private boolean autoWH = false;

    public interface OnImageGridListener {
        public void onAddPhotoClick();

        public void onItemClick(int currentItem);
    }

    public ImageGridAdapter(Activity activity, List<ImageTask> list, OnImageGridListener listener) {
        this.activity = activity;
        this.images = list;
        this.listener = listener;
        imageLoader = new BitmapManager(this.activity);
    }

    public void setMaxItem(int newMaxItem) {
        this.maxItem = newMaxItem;
    }

    /**
     * Swaps in a new activity, list and listener but keeps the BitmapManager the constructor built
     * for the first activity.
     */
    public void setParam(Activity activity, List<ImageTask> list, OnImageGridListener listener) {
        this.activity = activity;
        this.images = list;
        this.listener = listener;
    }

    /**
     * 加入图片，有重复的路径不添加
     *
     * @return 是否添加成功
     */
    public boolean addImageWithoutRepeat(ImageTask imgPath) {
        // A task is accepted only if its path or url is non-blank after trimming. It is refused
        // when either field matches an existing entry under ToastUtil.equalsNotNull. Example: if
        // an entry has url u, a new task with a different path but url u returns false.
        if ((imgPath.path != null && !imgPath.path.trim().equals(""))
                || (imgPath.url != null && !imgPath.url.trim().equals(""))) {
            for (int i = 0; i < images.size(); i++) {
                if (ToastUtil.equalsNotNull(imgPath.path, images.get(i).path, true)
                        || ToastUtil.equalsNotNull(imgPath.url, images.get(i).url, true)) {
                    return false;
                }
            }
            images.add(imgPath);
            return true;
        }
        return false;
    }

    public List<ImageTask> getChildList() {
        return images;
    }

    public Object getChild(int position) {
        return images.get(position);
    }

    /**
     * Puts the task in place of the image at position; an out-of-range position changes nothing.
     */
    public void replaceImageForPos(ImageTask task, int position) {
        if (position >= 0 && position < images.size()) {
            images.set(position, task);
        }
    }

    public void deleteImage(int position) {
        // Removal shifts later entries down by one and does not refresh the grid.
        if (position >= 0 && position < images.size()) {
            images.remove(position);
        }
    }

    public void setMainImage(int index) {
        // Index 0 is already first, so only indexes 1 to size-1 move. The chosen task goes to the
        // front and the others keep their order: [A, B, C] with index 2 becomes [C, A, B]. A copy
        // is taken first because images is cleared before it is rebuilt.
        if (index > 0 && index < images.size()) {
            try {
                List<ImageTask> tmpImages = new ArrayList<ImageTask>();
                tmpImages.addAll(images);
                images.clear();
                images.add(tmpImages.get(index));
                for (int i = 0; i < tmpImages.size(); i++) {
                    if (i != index) {
                        images.add(tmpImages.get(i));
                    }
                }

                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    public void setImageList(List<ImageTask> list) {
        // The old list is emptied before the reference is replaced, unless the new list is that
        // same object, since clearing it would lose the data being set.
        if (this.images != list) {
            this.images.clear();
        }
        this.images = list;
    }

    @Override
    public int getCount() {
        // images plus the optional add cell, capped at maxItem
        int count = (images != null ? images.size() : 0) + (showAddItem ? 1 : 0);
        // Example: with maxItem 6, showAddItem on and 6 images, the count is 7 and is trimmed to
        // 6, so there is no add cell. With 5 images the count is 6 and position 5 is the add cell.
        if (count > maxItem) {
            count = maxItem;
        }
        return count;
    }

    public int getImageCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageGridViewHolder holder;
        // Child views are looked up once per inflated row and cached in the tag for reuse.
        if (convertView == null) {
            holder = new ImageGridViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.image = (RotateImageView) convertView.findViewById(R.id.image);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.image_add_iv);
            holder.maxItemText = (TextView) convertView.findViewById(R.id.max_item_number);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }

        if (isAddItem(position)) {
            // A recycled view may still carry an image cell's rotation and bitmap, so both are
            // reset before the view is hidden.
            holder.image.setRotate(0);
            holder.image.setVisibility(View.GONE);
            holder.image.setImageBitmap(null);
            holder.addIcon.setVisibility(View.VISIBLE);
            // The limit text with maxItem appears only when more than one image is allowed.
            if (maxItem > 1) {
                holder.maxItemText.setText("最多" + String.valueOf(maxItem) + "张");
                holder.maxItemText.setVisibility(View.VISIBLE);
            } else {
                holder.maxItemText.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new AddPhotoClickListener(this, position));
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.maxItemText.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.GONE);
            ImageTask task = images.get(position);
            // Clearing first stops a recycled cell from showing the previous task's bitmap while
            // the new one loads.
            holder.image.setImageBitmap(null);
            holder.image.setRotate(task.rotateDegree);
            if (autoWH) {
                int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                // Example: a screen 1080 pixels wide gives cells of 360 by 360.
                int imageWidth = screenWidth / 3;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
                holder.image.setLayoutParams(lp);
            }
            // A local path wins over a url. If the file fails ImagePaths.isBitmapExist or does not
            // decode, the cell stays blank.
            if (!TextUtils.isEmpty(task.path)) {
                if (ImagePaths.isBitmapExist(task.path)) {
                    File tmpPhotoFile = new File(task.path);
                    // Decoding runs synchronously inside getView, with options from
                    // ImageUtils.getResizeBmpOption for a 200 by 200 target.
                    BitmapFactory.Options option = ImageUtils.getResizeBmpOption(tmpPhotoFile, 200, 200);
                    Bitmap bitmap = BitmapFactory.decodeFile(task.path, option);
                    if (bitmap != null) {
                        holder.image.setImageBitmap(bitmap);
                    }
                }
            } else if (!TextUtils.isEmpty(task.url)) {
                imageLoader.loadBitmap(holder.image, task.url, loadListener, null);
            }

            holder.image.setOnClickListener(new ImageGridItemClickListener(this, position));
        }

        return convertView;
    }

    boolean isAddItem(int index) {
        // True only for the last position, when the add cell is on and the list has room. Once
        // images reach maxItem, getCount trims that slot off and every position is an image.
        return showAddItem && (index == getCount() - 1) && (images != null) && (images.size() < maxItem);
    }

    /**
     * Caches the three child views of item_image_grid for one row.
     */
    class ImageGridViewHolder {
        private RotateImageView image;
        private ImageView addIcon;
        private TextView maxItemText;
    }

    public void setAutoWH(boolean isTrue) {
        autoWH = isTrue;
    }
}
