/*
 * Shows ImageTask images in a swipeable, zoomable pager, where the user can turn local images in
 * quarter steps, delete or save the current one, and send every angle back by broadcast. onCreate
 * reads the list, start position, canDelete and quality flag from the intent, marks each task with
 * state 5, and creates the loaders and adapters before initViews and the layout listener, which
 * need them. rotateCurrentImage changes only the task's rotateDegree and the visible PhotoView.
 * broadcastRotations later reports all angles and leaves the screen. Delete, rotate and save all
 * act on the pager's current item, whose pages carry Integer position tags set by
 * RotatePagerAdapter.
 */
package com.midenix.meila.product.write;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.album.AlbumHelper;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

/**
 * 支持大尺寸图片左右滑动
 */
public class ShowBigImagesWithRotateActivity extends BaseActivityGroup
{
    int maxFileSize = 2048 * 1000;
    HackyViewPager viewPager;
    List<ImageTask> imageList;
    TextView titleText;
    ImageView deleteIv;
    ImageView rotateIv;
    BitmapManager imageLoader;
    BitmapCoder bitmapLoader;
    RotatePagerAdapter pagerAdapter;
    RotateImageAdapter imageAdapter;
    ViewTreeObserver viewTreeObserver;
    int screenWidth = 1024;
    /**
     * This normal-quality decode size is given to imageLoader.setScreen. The high-quality branch
     * uses the application's screen size instead.
     */
    int screenHeight = 1024;
    int selectedPos = -1;
    int currentPos = 0;
    /**
     * Chooses between the delete and download icons for deleteIv.
     */
    boolean canDelete = true;
    private boolean highQuality = false; // 是否以高质量展示图片
    boolean layoutDone = false;

    /**
     * The list is cast to Serializable, so the list passed must implement it or the cast throws.
     */
    public static Intent getStartActIntent(Context context, List<ImageTask> images, int selectedPos, boolean canDel)
    {
        Intent intent = new Intent(context, ShowBigImagesWithRotateActivity.class);
        intent.putExtra("key_comment_img_list", (Serializable) images);
        intent.putExtra("key_img_selected_pos", selectedPos);
        intent.putExtra("can_delete", canDel);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_images_with_rotate);

        this.selectedPos = getIntent().getIntExtra("key_img_selected_pos", -1);
        this.imageList = (List<ImageTask>) getIntent().getSerializableExtra("key_comment_img_list");
        this.canDelete = getIntent().getBooleanExtra("can_delete", true);
        // getStartActIntent does not put "key_img_quality", so this stays false unless the caller
        // adds the extra itself.
        this.highQuality = getIntent().getBooleanExtra("key_img_quality", false);
        if (this.imageList == null) this.imageList = new ArrayList<ImageTask>();
        for (int i = 0; i < imageList.size(); i++) {
            imageList.get(i).state = 5;
        }

        this.imageLoader = new BitmapManager(this);
        imageLoader.setScreen(this.screenWidth, this.screenHeight);
        this.bitmapLoader = new BitmapCoder(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
        this.imageAdapter = new RotateImageAdapter();
        this.pagerAdapter = new RotatePagerAdapter();
        initViews();
        registerLayoutListener();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initViews()
    {
        RelativeLayout headLayout = (RelativeLayout) this.findViewById(R.id.header);
        headLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        titleText = (TextView) headLayout.findViewById(R.id.title_tv);
        headLayout.findViewById(R.id.right_iv).setOnClickListener(clickListener);

        deleteIv = (ImageView) findViewById(R.id.del_iv);
        // true shows the delete drawable and false shows the download drawable; the if below sets
        // the same resource again.
        deleteIv.setImageResource(canDelete ? R.drawable.del : R.drawable.download);
        deleteIv.setOnClickListener(clickListener);
        rotateIv = (ImageView) findViewById(R.id.rotate_iv);
        rotateIv.setOnClickListener(clickListener);
        if (canDelete) deleteIv.setImageResource(R.drawable.del);
        else deleteIv.setImageResource(R.drawable.download);
        viewPager = (HackyViewPager) findViewById(R.id.gallery);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new RotatePageChangeListener(this));
    }

    void registerLayoutListener()
    {
        viewTreeObserver = viewPager.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new RotateLayoutListener(this);

    View.OnClickListener clickListener = new RotateClickListener(this);

    /**
     * Enabled only for tasks with a local path, matching deleteCurrentImage, which acts only on
     * those. pos is not bounds-checked, so an index outside the list throws
     * IndexOutOfBoundsException.
     */
    void setDeleteEnabled(int pos)
    {
        if (TextUtils.isEmpty(imageList.get(pos).path)) deleteIv.setEnabled(false);
        else deleteIv.setEnabled(true);
    }

    void setRotateVisible(int pos)
    {
        // The rotate icon shows only for a task with a path and no url; a task with both is
        // hidden. INVISIBLE keeps its layout space.
        if (TextUtils.isEmpty(imageList.get(pos).path) || !TextUtils.isEmpty(imageList.get(pos).url))
            rotateIv.setVisibility(View.INVISIBLE);
        else rotateIv.setVisibility(View.VISIBLE);
    }

    void rotateCurrentImage()
    {
        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= imageList.size()) return;
        if (imageList.get(pos).state != 5) return;
        String path = imageList.get(pos).path;
        String url = imageList.get(pos).url;
        if (TextUtils.isEmpty(path)) return;
        // Each tap adds 90 and the value is never wrapped here, so four taps give 360 and five
        // give 450.
        imageList.get(pos).rotateDegree += 90;
        // pos is autoboxed to an Integer that equals the tag set in instantiateItem. A page not
        // currently built returns null, so only the stored angle changes, and getView applies it
        // when the page is created.
        View itemView = viewPager.findViewWithTag(pos);
        if (itemView != null) {
            PhotoView photoView = (PhotoView) itemView.findViewById(R.id.img);
            if (photoView != null) photoView.setRotate(imageList.get(pos).rotateDegree);
        }
    }

    /**
     * Sends one "rotate img" broadcast for every image, including unturned ones and those without
     * a path, each carrying path, url and angle. It then calls back(), so this call ends the
     * screen.
     */
    void broadcastRotations()
    {
        String path;
        String url;

        for (int i = 0; i < imageList.size(); i++) {
            ImageTask task = imageList.get(i);
            path = task.path;
            url = task.url;
            Intent intent = new Intent("rotate img");
            intent.putExtra("path", path);
            intent.putExtra("url", url);
            intent.putExtra("rotate degree", task.rotateDegree);
            this.sendBroadcast(intent); // 广播每张图片的旋转角度
        }
        back();
    }

    void deleteCurrentImage()
    {
        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= imageList.size()) return;
        // Only tasks marked with state 5 in onCreate can be deleted.
        if (imageList.get(pos).state != 5) return;
        String path = imageList.get(pos).path;
        String url = imageList.get(pos).url;
        // A task with only a url stays; a task with a local path is broadcast as "del img" and
        // removed.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent("del img");
            intent.putExtra("path", path);
            intent.putExtra("url", url);
            this.sendBroadcast(intent);
            imageList.remove(pos);
            // POSITION_NONE in the pager adapter makes this rebuild every page with fresh position
            // tags.
            pagerAdapter.notifyDataSetChanged();

            // For 2 images, deleting index 0 leaves size 1 and 0 >= 0, so the title is "1/1" on
            // page 0. Deleting the only image gives "0/0" and then back().
            if (pos >= imageList.size() - 1) {
                titleText.setText(String.valueOf(imageList.size()) + "/" + String.valueOf(imageList.size()));
                viewPager.setCurrentItem(imageList.size() - 1);
            }
            else {
                titleText.setText(String.valueOf(pos + 1) + "/" + String.valueOf(imageList.size()));
                viewPager.setCurrentItem(pos);
            }

            if (imageList.size() == 0) back();
        }
    }

    /**
     * Returns true only when the current task has a local path and saveImg succeeds. An
     * out-of-range page or a url-only task returns false with no toast.
     */
    boolean saveCurrentImage()
    {

        boolean result = false;
        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= imageList.size()) {
            result = false;
            return result;
        }
        String path = imageList.get(pos).path;
        String url = imageList.get(pos).url;
        if (!TextUtils.isEmpty(path)) {
            bitmapLoader.loadBitmapFromFile(path);
            Bitmap bitmapToSave = bitmapLoader.getBitmap();
            String fileName = ImagePaths.getBitmapName(url);
            // The output is a .jpg under external storage, named from the task's url through
            // ImagePaths.getBitmapName even though the pixels come from the local path.
            String realName = Environment.getExternalStorageDirectory() + "//meila/Meila/" + fileName + ".jpg";
            result = AlbumHelper.getHelper().saveImg(bitmapToSave, realName);
            // Each attempt shows a toast: the success hint with an image, or a centered failure
            // message.
            if (result) ToastUtil.displayToastWithImg(currentActivity, R.string.toast_save_success_hint);
            else ToastUtil.displayToastCenter(currentActivity, "保存失败");
        }

        return result;
    }

    /**
     * pos is not read; the views come from itemView. The progress bar shows until the chosen
     * listener, picked by highQuality, takes over.
     */
    void loadImageFromUrl(int pos, ImageTask task, View itemView)
    {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        RelativeLayout loadFailedView = (RelativeLayout) itemView.findViewById(R.id.load_failed);

        imageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);

        if (highQuality) imageLoader.loadBitmap(imageView, task.url, new RotateSafeImageLoadListener(this, task,
                imageView, progressBar, loadFailedView), null);
        else imageLoader.loadBitmap(imageView, task.url, new RotateImageLoadListener(this, task, imageView,
                progressBar, loadFailedView), null);
    }

    class RotatePagerAdapter extends PagerAdapter
    {
        /**
         * Tags each page with its Integer position. rotateCurrentImage finds the visible page by
         * this tag.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position)
        {
            View view = imageAdapter.getView(position, null, null);
            view.setTag(Integer.valueOf(position));
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view)
        {
            container.removeView((View) view);
        }

        @Override
        public int getCount()
        {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj)
        {
            return view == obj;
        }

        /**
         * Every page is reported stale, so notifyDataSetChanged re-creates them all and tags match
         * positions after a delete.
         */
        @Override
        public int getItemPosition(Object obj)
        {
            return POSITION_NONE;
        }
    }

    class RotateImageAdapter extends BaseAdapter
    {

        final ShowBigImagesWithRotateActivity activity = ShowBigImagesWithRotateActivity.this;

        @Override
        public int getCount()
        {
            return imageList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * instantiateItem passes a null convertView, so each page inflates a new view. Loading
         * goes from the local path, else the url, else straight to the failed view.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if (convertView == null) {
                convertView = View.inflate(ShowBigImagesWithRotateActivity.this, R.layout.item_load_big_image, null);
            }

            ImageTask task = imageList.get(position);
            PhotoView imageView = (PhotoView) convertView.findViewById(R.id.img);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            RelativeLayout loadFailedView = (RelativeLayout) convertView.findViewById(R.id.load_failed);

            // The listener is bound to this page's position, task and view.
            loadFailedView.setOnClickListener(new RotateItemClickListener(this, position, task, convertView));
            // The stored angle is applied before loading, so rebuilt pages keep earlier rotations.
            imageView.setRotate(task.rotateDegree);
            if (!TextUtils.isEmpty(task.path)) {
                RotatePhotoLoadListener photoListener = new RotatePhotoLoadListener(this, imageView,
                        progressBar, loadFailedView);
                // imageLoader is shared, so the decode size is set before each load: 1024x1024 for
                // normal quality, the application's screen size for high quality.
                if (!highQuality) imageLoader.setScreen(screenWidth, screenHeight);
                else imageLoader.setScreen(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
                imageLoader.loadBitmap(task.path, photoListener, null, true);
            }
            else if (!TextUtils.isEmpty(task.url)) {
                loadImageFromUrl(position, task, convertView);
            }
            else {
                imageView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }
}
