/*
 * Shows one folder's photos in a four-column grid and collects the user's picks into a horizontal
 * strip of thumbnails under a count label, with the whole screen built in code in onCreate.
 * onCreate reads the starting intent for the image list, the maximum and the number picked
 * earlier. Grid taps and adapter callbacks reach addSelectedImage through helper listener classes,
 * and each strip thumbnail carries its own remover. selectedPaths keeps the picking order and is
 * shared by adding, the count label and submitSelection. submitSelection maps each stored path
 * back to its ImageItem before the list leaves the screen.
 */
package com.image.album.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.album.ImageItem;
import com.image.album.ImageLoader;
import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One folder's photos in a grid. Tapping a photo adds it to the row of picked photos below (up to
 * the maximum, counting those picked before); tapping a picked one there removes it. "OK"
 * broadcasts the picked photos (extra "choosed image list") and returns them.
 */
public class ImageBucketGridActivity extends Activity {

    final String logTag = getClass().getSimpleName();

    Activity context;
    List<ImageItem> imageList;
    ImageGridAdapter gridAdapter;
    /**
     * Thumbnail paths in pick order, one entry per picked item. Its size plus choosedImageNumber
     * is the total checked against maxImageNumber.
     */
    final List<String> selectedPaths = new ArrayList<String>();
    LinearLayout selectedContainer;
    HorizontalScrollView selectedScrollView;
    TextView selectedCountText;
    int maxImageNumber;
    int choosedImageNumber;
    /** The picked photo without a thumbnail; its entry in selectedPaths is null. */
    ImageItem unthumbedItem;
    private final ImageLoader imageLoader = new ImageLoader();
    private final ImageLoader.ImageLoadCallback selectedImageCallback = new BucketGridImageCallback(this);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        // A missing list becomes an empty one, so the adapter and submitSelection can iterate
        // without null checks.
        imageList = (List<ImageItem>) intent.getSerializableExtra("imagelist");
        if (imageList == null) {
            imageList = new ArrayList<ImageItem>();
        }
        // Defaults when the extras are absent: a maximum of 9 and 0 picked earlier. With 9 and 3
        // earlier, six more can be picked here.
        maxImageNumber = intent.getIntExtra("max image number", 9);
        choosedImageNumber = intent.getIntExtra("choosed image number", 0);
        String bucketName = intent.getStringExtra("bucket name");

        View.OnClickListener toolbarListener = new GridToolbarClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The header gets an empty title when no bucket name was passed. Its buttons share one
        // listener with the OK button added below.
        RelativeLayout header = ImageBucketActivity.buildHeader(this, bucketName == null ? "" : bucketName, toolbarListener);
        Button okButton = new Button(this);
        okButton.setId(R.id.right_btn);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(toolbarListener);
        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        okParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        header.addView(okButton, okParams);
        root.addView(header);

        GridView gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridAdapter = new ImageGridAdapter(this, imageList);
        gridAdapter.setItemCallback(new GridChooseCallback(this));
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        // A height of 0 with weight 1 lets the grid take all the space left by the header, the
        // count label and the strip.
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        selectedCountText = new TextView(this);
        selectedCountText.setGravity(Gravity.CENTER_VERTICAL);
        selectedCountText.setTextColor(Color.DKGRAY);
        root.addView(selectedCountText);
        selectedScrollView = new HorizontalScrollView(this);
        selectedContainer = new LinearLayout(this);
        selectedContainer.setOrientation(LinearLayout.HORIZONTAL);
        selectedScrollView.addView(selectedContainer);
        // The strip is 64 dp tall in pixels, so at density 2.0 it is 128 px. addSelectedImage
        // reads this height back as the thumbnail side, which makes every thumbnail a square as
        // tall as the strip.
        int thumb = (int) (64 * getResources().getDisplayMetrics().density);
        root.addView(selectedScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumb));
        setContentView(root);
        // Drawn once at start, so the label already shows the earlier count before any pick.
        updateSelectedCount();
    }

    /** Adds item to the picked photos, unless the maximum is reached. */
    void addSelectedImage(ImageItem item) {
        // With a maximum of 9, 3 picked earlier and 6 picked here, 3 + 6 >= 9, so the seventh pick
        // is refused with a toast that names the maximum.
        if (choosedImageNumber + selectedPaths.size() >= maxImageNumber) {
            ToastUtil.displayToast(context, "\u6700\u591a\u9009\u62e9" + maxImageNumber + "\u5f20");
            return;
        }
        // The path is stored even when it is null. unthumbedItem then remembers the item so
        // submitSelection can match the null entry back to it.
        selectedPaths.add(item.thumbnailPath);
        if (item.thumbnailPath == null) {
            unthumbedItem = item;
        }
        ImageView thumbView = new ImageView(this);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbView.setTag(item.thumbnailPath);
        // The side falls back to 0 when the strip has no layout params.
        int side = selectedScrollView.getLayoutParams() != null ? selectedScrollView.getLayoutParams().height : 0;
        selectedContainer.addView(thumbView, new LinearLayout.LayoutParams(side, side));
        thumbView.setOnClickListener(new RemoveSelectedClickListener(this, item, thumbView));
        // The loader gets both the full image path and the thumbnail path, and
        // selectedImageCallback receives the result.
        imageLoader.displayBmp(thumbView, item.imagePath, item.thumbnailPath, selectedImageCallback);
        updateSelectedCount();
        // A ScrollToEndTimer is started after every successful add, with both arguments 100.
        new ScrollToEndTimer(this, 100L, 100L).start();
    }

    private void updateSelectedCount() {
        selectedCountText.setText("\u5df2\u9009\u4e2d" + (choosedImageNumber + selectedPaths.size())
                + "\u5f20\uff08\u6700\u591a" + maxImageNumber + "\u5f20\uff09");
    }

    /** Returns the picked photos, in the order they were picked. */
    void submitSelection() {
        ArrayList<ImageItem> choosed = new ArrayList<ImageItem>();
        // Output order follows selectedPaths. Each path is matched to the first item with the same
        // thumbnail path, and a null path is matched by identity to unthumbedItem. A path with no
        // match adds nothing.
        for (String path : selectedPaths) {
            for (ImageItem item : imageList) {
                if (path == null ? item == unthumbedItem : path.equals(item.thumbnailPath)) {
                    choosed.add(item);
                    break;
                }
            }
        }
        Intent result = new Intent(ImageBucketActivity.ACTION_IMAGES_CHOOSED);
        result.putExtra("choosed image list", (Serializable) choosed);
        // The same intent is broadcast and set as the activity result, and only then does back()
        // finish the screen.
        sendBroadcast(result);
        setResult(Activity.RESULT_OK, result);
        back();
    }

    void back() {
        finish();
    }
}
