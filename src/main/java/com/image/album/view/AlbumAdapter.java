/*
 * Lays out a flat photo list as rows of four cells, with the first cell of the first row kept for
 * a camera entry, so flat cell k shows image k-1. getView reuses or inflates a row, and bindCell
 * fills each of its four cells, hiding cells past the end of the list. Thumbnails go through
 * displayBmp, which reuses a bitmap cached on the view's tags or asks the bitmap manager to load
 * it; BitmapLoadCallback then applies the result. Cell clicks go out through ItemSelectCallback.
 */
package com.image.album.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.album.ImageItem;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.SquareWrapHImageView;

import java.util.List;

public class AlbumAdapter extends BaseAdapter
{
    final String logTag = getClass().getSimpleName();

    Activity     activity;
    BitmapManager  imageCache;
    List<ImageItem> imageList;
    /**
     * When true, a cell's highlight follows the item's own isSelected flag; when false, only the
     * item at selectedPos is highlighted.
     */
    private boolean showMultiSelIcon = false;
    /**
     * May be null; the click listeners then do nothing.
     */
    public ItemSelectCallback callback;
    /**
     * List index, not cell index, of the single highlighted item. It starts at 0, so the first
     * photo is highlighted until setSelectedPos is called.
     */
    private int selectedPos;

    public void setShowMultiSelIcon(boolean showMultiSelIcon)
    {
        this.showMultiSelIcon = showMultiSelIcon;
    }

    public AlbumAdapter(Activity activity,List<ImageItem> imageList)
    {
        this.activity = activity;
        this.imageList = imageList;
        // Bitmaps are loaded at a quarter of the screen width and height.
        imageCache = new BitmapManager(MeilaApplication.screenWidth / 4, MeilaApplication.screenHeight / 4);
    }

    @Override
    public int getCount()
    {
        // one extra cell for the camera entry, four cells per row
        int itemCount = 1;
        if((imageList != null) && (imageList.size() > 0)) {
            int imageCount = imageList.size();
            // Rows are the ceiling of (images + 1) / 4. For example, 7 images make 8 cells and 2
            // rows, while 8 images make 9 cells and 3 rows.
            itemCount = (imageCount + 1) % 4 == 0 ?(imageCount + 1) / 4 : (imageCount + 1) / 4 + 1;
        }
        return itemCount;
    }

    @Override
    public ImageItem getItem(int position)
    {
        // Position is a flat cell index. Cell 0 is the camera entry and returns null, and cell k
        // maps to list index k-1. Out-of-range cells, such as the trailing blanks of the last row,
        // also return null.
        if(position > 0) {
            if((imageList != null) && (imageList.size() > (position - 1))) {
                return imageList.get(position -1);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        ItemViewHolder itemHolder;
        if(convertView == null) {
            itemHolder = new ItemViewHolder();
            convertView = View.inflate(activity, R.layout.item_album_list_view, null);
            itemHolder.layout1 = convertView.findViewById(R.id.img_layout1);
            itemHolder.layout2 = convertView.findViewById(R.id.img_layout2);
            itemHolder.layout3 = convertView.findViewById(R.id.img_layout3);
            itemHolder.layout4 = convertView.findViewById(R.id.img_layout4);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemViewHolder)convertView.getTag();
        }
        bindCell(itemHolder.layout1, position, 0);
        bindCell(itemHolder.layout2, position, 1);
        bindCell(itemHolder.layout3, position, 2);
        bindCell(itemHolder.layout4, position, 3);
        return convertView;
    }

    /**
     * The column runs 0..3, so the flat cell index is row * 4 + column. Cell
     * (0,0) is always the camera entry.
     */
    private void bindCell(View cell, int row, int column)
    {
        ImageItem item;
        SquareWrapHImageView img = (SquareWrapHImageView)cell.findViewById(R.id.colum_image);
        View bgView = cell.findViewById(R.id.view_bg);
        if((row == 0) && (column == 0)){
            cell.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.GONE);
            cell.setBackgroundResource(R.color.color_6c6c6c);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Clears the old bitmap and sets the plain tag to an empty string, so a load still
            // pending for this recycled view fails BitmapLoadCallback's path check.
            img.setImageBitmap(null);
            img.setTag("");
            img.setImageResource(R.drawable.topic_publish_icon_camera);
            cell.setTag(null);
            cell.setOnClickListener(new AddPhotoClickListener(this));
        }else{
            cell.setBackgroundResource(R.color.white);
            bgView.setVisibility(View.VISIBLE);
            item = getItem((row * 4 + column));
            // Cells with no item, or with neither path, become invisible and unclickable. They
            // still take up space, so the four-column layout holds.
            if((item == null) || (TextUtils.isEmpty(item.thumbnailPath) && TextUtils.isEmpty(item.imagePath))) {
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
            } else {
                cell.setVisibility(View.VISIBLE);
                displayBmp(img, item.imagePath, item.thumbnailPath, imageLoadCallback);
                // Passes the list index (cell index minus one) so it can be compared with
                // selectedPos.
                setItemBackground(bgView, item.isSelected, (row * 4 + column - 1));
                cell.setTag(item);
                // Each bind creates a new listener holding this cell's row and column, so a
                // recycled row reports its current position.
                cell.setOnClickListener(new ItemClickListener(this, row, column));
            }
        }
    }
    
    private void setItemBackground(View bgView, boolean bCheck, int index) {
        if (showMultiSelIcon) {
            if(bCheck) {
                bgView.setBackgroundResource(R.drawable.stroke_red_stroke10);
            } else {
                bgView.setBackgroundResource(R.drawable.bg_white);
            }
        } else {
            if (index == this.selectedPos) {
                bgView.setBackgroundResource(R.drawable.stroke_red_stroke10);
            } else {
                bgView.setBackgroundResource(R.drawable.bg_white);
            }
        }
    }

    public void setCallback(ItemSelectCallback callback)
    {
        this.callback = callback;
    }

    public void setSelectedPos(int position) {
        this.selectedPos = position;
    }
    
    /**
     * One callback serves every cell; it checks each result against the view's tag instead of
     * keeping per-cell state.
     */
    BitmapCoder.ImageCallback imageLoadCallback = new BitmapLoadCallback(this);
    /**
     * Picks the full-size path if that file exists, else the thumbnail path if it exists, else
     * shows the placeholder. If the view's tags show it last displayed the same path and still
     * hold the bitmap, that bitmap is reused without a load. Otherwise the placeholder goes up
     * first, so a recycled view never shows its previous photo, and the bitmap manager loads the
     * path for the callback.
     */
    public void displayBmp(ImageView image, String originPath, String lowQualityPath,BitmapCoder.ImageCallback callback)
    {
        if (TextUtils.isEmpty(originPath) && TextUtils.isEmpty(lowQualityPath)) {
            fillDefaultImage(image);
        } else {
            String path = "";
            if (!TextUtils.isEmpty(originPath) && ImagePaths.isBitmapExist(originPath)) {
                path = originPath;
            } else if (!TextUtils.isEmpty(lowQualityPath) && ImagePaths.isBitmapExist(lowQualityPath)) {
                path = lowQualityPath;
            } else {
                fillDefaultImage(image);
                return;
            }
            String secondTag = (String) image.getTag(R.id.tag_second);
            if (!StringUtils.isEmpty(secondTag)) {
                Bitmap firstTag = (Bitmap) image.getTag(R.id.tag_first);
                if (secondTag.equals(path) && (firstTag != null)) {
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setImageBitmap(firstTag);
                    return;
                }
            }
            fillDefaultImage(image);
            imageCache.loadBitmap(image, path, callback, null, true);
        }
    }

    /**
     * Also clears both cache tags, so the next displayBmp for this view cannot reuse a stale
     * bitmap.
     */
    public void fillDefaultImage(ImageView image)
    {
        if (image != null) {
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(R.drawable.topic_icon_photo_default);
            image.setTag(R.id.tag_first, null);
            image.setTag(R.id.tag_second, null);
        }
    }

    /**
     * index is the tapped row. position is the image's list index, or -1 for the camera cell,
     * which reports row 0.
     */
    public static interface ItemSelectCallback
    {
        public abstract void onselect(int index,int position);
    }

    /**
     * Holds the four cell layouts of one inflated row and is stored in the row view's tag for
     * reuse.
     */
    class ItemViewHolder
    {
        View layout1;
        View layout2;
        View layout3;
        View layout4;
    }
}
