/*
 * Shows a list of ImageTask images in a swipeable, zoomable pager with a delete button and a
 * button for choosing the main figure. onCreate reads the list, the start position and whether the
 * main-figure button shows from the intent extras, and marks every task with state 5. It then
 * creates the loaders and both adapters before initViews, because initViews hands pagerAdapter to
 * the pager and registerLayoutListener needs that pager. Each page is built by
 * MainFigurePagerAdapter through MainFigureImageAdapter.getView, which loads from the local path,
 * else from the url, else shows the failed view. Deleting broadcasts the removed image and
 * rebuilds every page.
 */
package com.midenix.meila.product.write;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

/**
 * 支持大尺寸图片左右滑动
 */
public class ShowBigImagesWithMainFigureActivity extends BaseActivityGroup
{
    int maxFileSize = 2048 * 1000;
    HackyViewPager viewPager;
    List<ImageTask> imageList;
    TextView titleText;
    Button deleteButton;
    Button mainFigureButton;
    BitmapManager imageLoader;
    BitmapCoder bitmapLoader;
    MainFigurePagerAdapter pagerAdapter;
    MainFigureImageAdapter imageAdapter;
    ViewTreeObserver viewTreeObserver;
    /**
     * This width and height go to imageLoader.setScreen for the normal-quality decode. The
     * high-quality branch uses the application's screen size instead.
     */
    int screenWidth = 1024;
    int screenHeight = 0;
    /**
     * Stays -1 when the extra is missing, which makes the title read "0/n".
     */
    int selectedPos = -1;
    int currentPos = 0;
    /**
     * Set false here and not reassigned in this class, so the normal-quality branches in getView
     * and loadImageFromUrl are the ones taken.
     */
    private boolean highQuality = false; // 是否以高质量展示图片

    private boolean showMainFigureButton = true; // 是否显示主图按钮

    int viewWidth = 0;
    int viewHeight = 0;
    boolean layoutDone = false;

    /**
     * The list is cast to Serializable, so the list passed must implement it, as ArrayList does,
     * or the cast throws ClassCastException.
     */
    public static Intent getStartActIntent(Context context, List<ImageTask> images, int selectedPos,
            boolean showMainFigureButton)
    {
        Intent intent = new Intent(context, ShowBigImagesWithMainFigureActivity.class);
        intent.putExtra("key_comment_img_list", (Serializable) images);
        intent.putExtra("key_img_selected_pos", selectedPos);
        intent.putExtra("show_main_figure_btn", showMainFigureButton);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_images_with_main_figure);

        if (getIntent() != null) {
            this.selectedPos = getIntent().getIntExtra("key_img_selected_pos", -1);
            // Unchecked cast that assumes the extra holds a List of ImageTask. A missing extra
            // leaves null, which is replaced by an empty list below.
            this.imageList = (List<ImageTask>) getIntent().getSerializableExtra("key_comment_img_list");
            this.showMainFigureButton = getIntent().getBooleanExtra("show_main_figure_btn", true);
        }
        if (this.imageList == null) this.imageList = new ArrayList<ImageTask>();
        // Every task gets state 5. deleteCurrentImage acts only on tasks in that state.
        for (int i = 0; i < imageList.size(); i++) {
            imageList.get(i).state = 5;
        }

        this.imageLoader = new BitmapManager(this);
        imageLoader.setScreen(this.screenWidth, this.screenHeight);
        this.bitmapLoader = new BitmapCoder(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
        this.imageAdapter = new MainFigureImageAdapter();
        this.pagerAdapter = new MainFigurePagerAdapter();
        initViews();
        registerLayoutListener();

        titleText.setText(String.valueOf(selectedPos + 1) + "/" + String.valueOf(imageList.size()));
        // Position 0 gets the button disabled with the main-figure label; any other position, e.g.
        // 2 or the default -1, gets it enabled with the set-as-main label.
        if (selectedPos == 0) setMainFigureButtonState(false);
        else setMainFigureButtonState(true);
        viewPager.setCurrentItem(selectedPos);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initViews()
    {
        RelativeLayout headLayout = (RelativeLayout) this.findViewById(R.id.show_big_image_with_main_figure_header);
        headLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        titleText = (TextView) headLayout.findViewById(R.id.title_tv);

        deleteButton = (Button) findViewById(R.id.del_btn);
        deleteButton.setOnClickListener(clickListener);

        mainFigureButton = (Button) findViewById(R.id.main_figure_btn); // 主图按钮
        mainFigureButton.setOnClickListener(clickListener);
        if (showMainFigureButton) {
            mainFigureButton.setVisibility(View.VISIBLE);
        }
        else {
            mainFigureButton.setVisibility(View.GONE);
        }

        viewPager = (HackyViewPager) findViewById(R.id.gallery);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MainFigurePageChangeListener(this));
    }

    void registerLayoutListener()
    {
        viewTreeObserver = viewPager.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so this listener and
     * clickListener already exist, holding this activity, by the time initViews and
     * registerLayoutListener attach them.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new MainFigureLayoutListener(this);

    View.OnClickListener clickListener = new MainFigureClickListener(this);

    void deleteCurrentImage()
    {
        // Acts on the page the pager shows now, not on selectedPos.
        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= imageList.size()) return;
        if (imageList.get(pos).state != 5) return;
        String path = imageList.get(pos).path;
        String url = imageList.get(pos).url;
        // A task with only a url is left in place. Only a task with a local path is broadcast as
        // "del img", with both its path and url, and then removed.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent("del img");
            intent.putExtra("path", path);
            intent.putExtra("url", url);
            this.sendBroadcast(intent);
            imageList.remove(pos);
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
            // every page, tagging each with its new index.
            pagerAdapter.notifyDataSetChanged();

            // For a 3-image list, deleting index 2 or 1 leaves size 2 and passes this test, so the
            // title becomes "2/2" on page 1. Deleting index 0 fails it (0 < 1), giving "1/2" on
            // page 0.
            if (pos >= imageList.size() - 1) {
                titleText.setText(String.valueOf(imageList.size()) + "/" + String.valueOf(imageList.size()));
                viewPager.setCurrentItem(imageList.size() - 1);
            }
            else {
                titleText.setText(String.valueOf(pos + 1) + "/" + String.valueOf(imageList.size()));
                viewPager.setCurrentItem(pos);
            }

            // Once the last image is gone, the title has been set to "0/0", and the activity
            // finishes with RESULT_CANCELED.
            if (imageList.size() == 0) {
                setResult(RESULT_CANCELED);
                back();
            }
        }
    }

    /**
     * pos is not read; the views are found by id inside itemView. The image and failed views stay
     * hidden with the progress bar showing until the chosen listener takes over. highQuality
     * decides which listener class is used.
     */
    void loadImageFromUrl(int pos, ImageTask task, View itemView)
    {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        RelativeLayout loadFailedView = (RelativeLayout) itemView.findViewById(R.id.load_failed);

        imageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);

        if (highQuality) imageLoader.loadBitmap(imageView, task.url, new MainFigureSafeImageLoadListener(this, task,
                imageView, progressBar, loadFailedView), null);
        else imageLoader.loadBitmap(imageView, task.url, new MainFigureImageLoadListener(this, task, imageView,
                progressBar, loadFailedView), null);
    }

    /**
     * The disabled state uses the dimmed white_50 color and the shorter label, so the current main
     * figure reads as inactive.
     */
    final void setMainFigureButtonState(boolean enable)
    {
        if (enable) {
            mainFigureButton.setEnabled(true);
            mainFigureButton.setTextColor(getResources().getColor(R.color.white));
            mainFigureButton.setText("设为主图");
        }
        else {
            mainFigureButton.setEnabled(false);
            mainFigureButton.setTextColor(getResources().getColor(R.color.white_50));
            mainFigureButton.setText("主图");
        }
    }

    class MainFigurePagerAdapter extends PagerAdapter
    {
        /**
         * Each page is a new view from imageAdapter, tagged with its Integer position and added at
         * full size.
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
         * Reporting every page as stale makes notifyDataSetChanged destroy and re-create them all,
         * so tags and content match positions after a removal.
         */
        @Override
        public int getItemPosition(Object obj)
        {
            return POSITION_NONE;
        }
    }

    class MainFigureImageAdapter extends BaseAdapter
    {

        final ShowBigImagesWithMainFigureActivity activity = ShowBigImagesWithMainFigureActivity.this;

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
         * instantiateItem always passes a null convertView, so every page inflates its own
         * item_load_big_image view.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if (convertView == null) {
                convertView = View.inflate(ShowBigImagesWithMainFigureActivity.this,
                        R.layout.item_load_big_image, null);
            }

            ImageTask task = imageList.get(position);
            PhotoView imageView = (PhotoView) convertView.findViewById(R.id.img);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            RelativeLayout loadFailedView = (RelativeLayout) convertView.findViewById(R.id.load_failed);

            // Each call attaches a new listener bound to this position, task and view, so a tap on
            // the failed view refers to the task on that page.
            loadFailedView.setOnClickListener(new MainFigureItemClickListener(this, position, task, convertView));
            // The stored rotation is applied before loading, so a re-created page keeps its angle.
            imageView.setRotate(task.rotateDegree);
            if (!TextUtils.isEmpty(task.path)) {
                MainFigurePhotoLoadListener photoListener = new MainFigurePhotoLoadListener(this,
                        imageView, progressBar, loadFailedView);
                // imageLoader is one shared instance, so its screen size is set right before each
                // load rather than once.
                if (!highQuality) {
                    imageLoader.setScreen(screenWidth, screenHeight);
                    imageLoader.loadBitmap(task.path, photoListener, null, true);
                }
                else {
                    imageLoader.setScreen(MeilaApplication.screenWidth, MeilaApplication.screenHeight);
                    imageLoader.loadBitmap(task.path, photoListener, null, true);
                }
            }
            else if (!TextUtils.isEmpty(task.url)) {
                loadImageFromUrl(position, task, convertView);
            }
            else {
                // With neither path nor url, no load is tried and the failed view shows at once.
                imageView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }
}
