/*
 * A picker grid of up to six image slots in two rows of three: each filled slot shows a picked
 * image or a resource, and the next free slot shows the add-photo placeholder. All six slot views
 * are inflated once in initViews and reused, and the row methods attach them to the rows.
 * imageItems keeps the filled slots in order, so a list index equals its slot index. addEmptyImage
 * and addImage fill the next slot and reveal row two once three are filled, while deleteImage
 * shifts later images left and hides row two when two remain. Slot heights are set equal to the
 * first slot's measured width, captured once in onMeasure, so the cells are square.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ImageUtils;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddImages extends LinearLayout {

    Context context;

    LinearLayout lineOneLayout;
    LinearLayout lineTwoLayout;
    RelativeLayout tipsView;
    BitmapManager imageHelper;
    BitmapCoder bitmapLoader;

    int maxFileSize = 200 * 1024;
    /**
     * Bounds passed to the bitmap loader for every decode, in addImage and moveImage.
     */
    int maxWidth = 250;
    int maxHeight = 250;
    /**
     * Used here only as a dp value for slot heights in the row methods: 95 dp is converted to
     * pixels through ToastUtil.dip2px, and imageSize overrides it once it is known.
     */
    int compressQuality = 95;

    final int maxImageCount = 6;

    /**
     * Both arrays hold maxImageCount entries indexed by slot; row one uses slots 0 to 2 and row
     * two uses 3 to 5.
     */
    RelativeLayout[] imageContainers = new RelativeLayout[6];
    ImageView[] imageViews = new ImageView[6];
    ItemClickListener itemClickListener;

    /**
     * Filled slots in display order; its size is also the index of the slot showing the
     * placeholder.
     */
    List<ImageItem> imageItems = new ArrayList<ImageItem>();

    int addPhotoResId = R.drawable.add_photo;
    /**
     * Side length in pixels of a square slot; it stays 0 until a width has been measured.
     */
    int imageSize = 0;

    /**
     * Holds either a resource id with a null path, or a path with resource id 0.
     */
    class ImageItem {
        int resourceId;
        String path;

        public ImageItem(int resourceId) {
            this.resourceId = resourceId;
            this.path = null;
        }

        public ImageItem(String path) {
            this.path = path;
            this.resourceId = 0;
        }
    }

    public interface ItemClickListener {
        public void onClick(int index);
    }

    public AddImages(Context context) {
        super(context);
        initViews(context);
    }

    public AddImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    void initViews(Context context) {
        this.context = context;
        imageHelper = new BitmapManager(context);
        bitmapLoader = new BitmapCoder();
        lineOneLayout = new LinearLayout(context);
        lineTwoLayout = new LinearLayout(context);
        for (int i = 0; i < maxImageCount; i++) {
            imageContainers[i] = (RelativeLayout) View.inflate(context, R.layout.item_addcomment_img, null);
            imageViews[i] = (ImageView) imageContainers[i].findViewById(R.id.img);
            // Each listener is given its slot index, which stays fixed because slots are reused
            // rather than recreated.
            imageContainers[i].setOnClickListener(new AddImagesClickListener(this, i));
        }

        tipsView = (RelativeLayout) View.inflate(context, R.layout.item_addcomment_tips, null);

        lineOneLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineTwoLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(lineOneLayout, param);
        this.addView(lineTwoLayout, param);
        // Row two stays hidden until a third item is added, and no slot is attached to either row
        // until a row method runs.
        lineTwoLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Slot 0 has a measured width only after one of the init methods has attached it to a row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Captures the size once; setLayoutParams requests another layout, and this guard keeps
        // that from repeating on every pass.
        if (imageSize <= 0) {
            if (imageContainers[0].getMeasuredWidth() > 0) {
                imageSize = imageContainers[0].getMeasuredWidth();
                applyLineOneHeight();
                applyLineTwoHeight();
            }
        }

    }

    void applyLineOneHeight() {
        if (imageSize > 0) {
            for (int i = 0; i < 3; i++) {
                LayoutParams params = (LayoutParams) imageContainers[i].getLayoutParams();
                // Null params mean the slot is not in a row yet; it gets its height when its row
                // method calls this again.
                if (params != null) {
                    params.height = imageSize;
                    imageContainers[i].setLayoutParams(params);
                }
            }
        }
    }

    void applyLineTwoHeight() {
        if (imageSize > 0) {
            for (int i = 3; i < 6; i++) {
                LayoutParams params = (LayoutParams) imageContainers[i].getLayoutParams();
                if (params != null) {
                    params.height = imageSize;
                    imageContainers[i].setLayoutParams(params);
                }
            }

        }
    }

    // + 提示第一行
    public void initImgLayoutLineOneWithTips() {
        // Shows slot 0 as the placeholder beside a tip view instead of three slots, and empties
        // the item list; images already drawn in other slots are not reset here.
        lineTwoLayout.setVisibility(View.GONE);
        lineOneLayout.removeAllViews();
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.height = ToastUtil.dip2px(context, compressQuality);
        param.weight = 2;
        LayoutParams tipsParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipsParam.height = ToastUtil.dip2px(context, compressQuality);
        tipsParam.weight = 1;
        imageViews[0].setImageResource(addPhotoResId);
        TextView tipText = (TextView) tipsView.findViewById(R.id.tv);
        tipText.setPadding(15, 0, 0, 0);
        tipText.setText(R.string.comment_add_img_tip);
        lineOneLayout.addView(imageContainers[0], param);
        lineOneLayout.addView(tipsView, tipsParam);
        // getWidth is 0 before the first layout; in that case onMeasure captures the size later
        // and applies it.
        if (imageSize <= 0)
            imageSize = imageContainers[0].getWidth();
        LayoutParams params = (LayoutParams) imageContainers[0].getLayoutParams();
        if (params != null && imageSize > 0) {
            params.height = imageSize;
            imageContainers[0].setLayoutParams(params);
        }
        imageItems.clear();
        if (imageSize <= 0) {
            imageSize = imageContainers[0].getWidth();
            applyLineOneHeight();
        }
    }

    // 第一行
    public void initImgLayoutLineOne() {
        // Removing first also detaches the tip view and lets the same slot views be added again
        // without an already-has-a-parent error.
        lineOneLayout.removeAllViews();
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.height = ToastUtil.dip2px(context, compressQuality);
        param.weight = 1;
        lineOneLayout.addView(imageContainers[0], param);
        lineOneLayout.addView(imageContainers[1], param);
        lineOneLayout.addView(imageContainers[2], param);
        applyLineOneHeight();
    }

    // 第二行
    public void initImgLayoutLineTwo() {
        lineTwoLayout.setVisibility(View.VISIBLE);
        lineTwoLayout.removeAllViews();
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.height = ToastUtil.dip2px(context, compressQuality);
        param.weight = 1;
        lineTwoLayout.addView(imageContainers[3], param);
        lineTwoLayout.addView(imageContainers[4], param);
        lineTwoLayout.addView(imageContainers[5], param);
        applyLineTwoHeight();
    }

    /**
     * Fills the next free slot with a resource and no path. From empty, row one is laid out, slot
     * 0 gets the resource, the list grows to 1 and slot 1 shows the placeholder; the third add
     * reveals row two and moves the placeholder to slot 3; after the sixth add no placeholder
     * remains.
     */
    public boolean addEmptyImage(int resourceId) {
        if (imageItems.size() == 0) {
            initImgLayoutLineOne();
        } else if (imageItems.size() < 3) {
        }

        // Returns false and changes nothing when six items are already held.
        if (imageItems.size() >= maxImageCount)
            return false;
        imageViews[imageItems.size()].setImageResource(resourceId);
        imageItems.add(new ImageItem(resourceId));
        if (imageItems.size() == 3) {
            initImgLayoutLineTwo();
        }
        if (imageItems.size() < maxImageCount)
            imageViews[imageItems.size()].setImageResource(addPhotoResId);

        return true;
    }

    /**
     * Attaches a path and a bitmap to an already filled slot and keeps its resource id; it never
     * adds a slot, and an index outside the filled range returns false.
     */
    public boolean setEmptyImage(Bitmap bitmap, String path, int index) {
        if (index >= 0 && index < imageItems.size()) {
            imageItems.get(index).path = path;
            imageViews[index].setImageBitmap(bitmap);
            return true;
        }

        return false;
    }

    public boolean addImage(String path) {
        // Null or blank paths are rejected, and so is a path already held, compared as exact
        // strings.
        if (path == null || path.trim().equals(""))
            return false;

        for (int i = 0; i < imageItems.size(); i++) {
            if (path.equals(imageItems.get(i).path))
                return false;
        }

        // Orientation is checked before decoding, and the decoded result is read back from the
        // shared loader with getBitmap right after loadBitmapFromFile.
        ImageUtils.checkImageOrientation(path);
        bitmapLoader.loadBitmapFromFile(path, maxWidth, maxHeight);
        Bitmap bitmap = null;
        bitmap = bitmapLoader.getBitmap();
        // A failed decode or a full grid returns false with nothing changed; otherwise the same
        // slot steps as in addEmptyImage follow.
        if (bitmap != null && imageItems.size() < maxImageCount) {
            if (imageItems.size() == 0) {
                initImgLayoutLineOne();
            } else if (imageItems.size() < 3) {
            }

            imageViews[imageItems.size()].setImageBitmap(bitmap);
            imageItems.add(new ImageItem(path));
            if (imageItems.size() == 3) {
                initImgLayoutLineTwo();
            }
            if (imageItems.size() < maxImageCount)
                imageViews[imageItems.size()].setImageResource(addPhotoResId);
        } else
            return false;

        return true;
    }

    /**
     * Out-of-range indexes do nothing. With four items, deleting index 1 gives slot 1 item 2's
     * image and slot 2 item 3's image; slot 3 becomes the placeholder, slot 4 is cleared with
     * resource 0, and the list drops to three, so row two stays visible.
     */
    public void deleteImage(int index) {
        if (index >= 0 && index < imageItems.size()) {
            for (int i = index; i + 1 < imageItems.size(); i++) {
                moveImage(i, i + 1);
            }
            imageViews[imageItems.size() - 1].setImageResource(addPhotoResId);
            if (imageItems.size() < maxImageCount) {
                imageViews[imageItems.size()].setImageResource(0);
            }
            // The entry is removed only after the views are shifted, because moveImage reads paths
            // by their old indexes.
            imageItems.remove(index);
            // Row two is hidden only when the count falls to exactly two.
            if (imageItems.size() == 2) {
                lineTwoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws slot index from the item at sourceIndex by decoding its file again; an item with no
     * path, or a failed decode, leaves that slot's image unchanged.
     */
    void moveImage(int index, int sourceIndex) {
        String sourcePath = imageItems.get(sourceIndex).path;
        if (sourcePath != null) {
            bitmapLoader.loadBitmapFromFile(sourcePath, maxWidth, maxHeight);
            Bitmap bitmap = null;
            bitmap = bitmapLoader.getBitmap();
            if (bitmap != null) {
                imageViews[index].setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Stores the listener; a later call replaces the earlier one.
     */
    public void setItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }

}
