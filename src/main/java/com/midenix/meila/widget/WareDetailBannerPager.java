/*
 * Hosts an auto-scrolling image banner with an optional text strip over its dots. findViews
 * inflates the layout, creates a WareDetailBannerAdapter over the shared imgItems list, hides the
 * timer text and wires the page-change and touch listeners. setData copies images in and calls
 * updateView, which sizes the pager from the screen width, builds one indicator dot per image,
 * moves to the starting page and restarts the CountDownTimer-based auto-scroll; updatePoints maps
 * a pager position to the highlighted dot. setTimerString shows or hides the text over a tinted or
 * transparent strip. findViews must run before setData, setTimerString or setOnclickCallBack,
 * since they use the views, adapter and activity it sets.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WareDetailBannerAdapter;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WareDetailBannerPager extends RelativeLayout
{
    final String logTag = getClass().getSimpleName();

    MyViewPager viewPager;
    ViewGroup outerLayout;
    ViewGroup onePage;
    TextView timerText;
    LinearLayout pointLayout,pointOuter;

    DisplayMetrics displayMetrics;
    WareDetailBannerAdapter adapter;
    Activity activity;

    /**
     * Filled by setData with the adapter's first and last banner pages after the data is shown.
     */
    View bannerPages[] = new View[2];
    /**
     * The adapter is built on this list, and setData refills it in place rather than replacing it.
     */
    public List<ImgItem> imgItems = new ArrayList<ImgItem>();
    Handler handler = new Handler();
    CountDownTimer timer = null;
    long startTime = 0;
    /**
     * Auto-scroll period in milliseconds, replaced by setData whenever at least one image is
     * shown.
     */
    int autoPlayInterval = 5 * 1000;

    private int screenWidth;
    private float aspectRatio = 0.93333334F;

    public static interface DetailBannerClickListener
    {
        public void onClick(int position);
    }

    public DetailBannerClickListener clickListener;

    public WareDetailBannerPager(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public WareDetailBannerPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WareDetailBannerPager(Context context)
    {
        super(context);
    }

    public void setOnclickCallBack(DetailBannerClickListener listener)
    {
        clickListener = listener;
        // adapter is assigned only in findViews, so that method has to run before this one.
        adapter.setOnclickCallBack(clickListener);
    }

    public void findViews(Activity _activity)
    {
        activity = _activity;
        displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        adapter = new WareDetailBannerAdapter(activity, imgItems);

        ViewGroup main = (LinearLayout) View.inflate(activity, R.layout.ware_banner_page, null);
        // Clearing the children first means a repeated findViews call starts over with a new
        // layout and adapter.
        removeAllViews();
        addView(main);

        outerLayout = (ViewGroup) main.findViewById(R.id.outer);
        viewPager = (MyViewPager) outerLayout.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        onePage = (ViewGroup) outerLayout.findViewById(R.id.one_page);
        onePage.setVisibility(View.GONE);
        onePage.setOnTouchListener(new WareDetailBannerTouchListener(this));

        timerText = (TextView) outerLayout.findViewById(R.id.tv_timer);
        pointOuter = (LinearLayout) outerLayout.findViewById(R.id.ll_point_outer);
        // The text starts hidden over a transparent strip until setTimerString receives non-empty
        // text.
        timerText.setVisibility(View.INVISIBLE);
        pointOuter.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        
        pointLayout = (LinearLayout) outerLayout.findViewById(R.id.guide_point_layout);
        pointLayout.setVisibility(View.GONE);

        viewPager.setOnPageChangeListener(new WareDetailBannerPageListener(this));
        viewPager.setOnTouchListener(new WareDetailBannerAutoPlayTouchListener(this));
    }

    public void setTimerString(String timeString)
    {
        // Null and empty strings both hide the text and clear the strip's tint; INVISIBLE rather
        // than GONE keeps the space the text occupies.
        if (!TextUtils.isEmpty(timeString))
        {
            pointOuter.setBackgroundColor(activity.getResources().getColor(R.color.f15b82_35));
            timerText.setText(timeString);
            timerText.setVisibility(View.VISIBLE);
        }
        else
        {
            pointOuter.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            timerText.setVisibility(View.INVISIBLE);
        }
    }

    public void setData(List<ImgItem> list, int _autoPlayInterval)
    {
        // A null list keeps the current images. An empty list clears them but skips updateView, so
        // the previous height, dots and timer remain until a non-empty list arrives.
        if (list != null)
        {
            imgItems.clear();
            imgItems.addAll(list);
        }
        if (imgItems.size() > 0)
        {
            autoPlayInterval = _autoPlayInterval;
            updateView();

            bannerPages[0] = adapter.getBannerPage(0);
            bannerPages[1] = adapter.getBannerPage(adapter.getBannerCount() - 1);

        }
    }

    /**
     * With more adapter pages than banners, the position is decremented and wrapped: for 4 banners
     * and 6 pages, page 0 maps to dot 3, page 1 to dot 0 and page 5 to dot 0. A layout with no
     * dots makes index % count throw ArithmeticException, which is logged by the outer catch.
     */
    void updatePoints(int index)
    {
        try
        {
            if (adapter.getCount() > adapter.getBannerCount())
            {
                index--;
                index = (index + adapter.getBannerCount()) % adapter.getBannerCount();
            }

            int count = pointLayout.getChildCount();

            int target = index % count;
            for (int i = 0; i < count; i++)
            {
                try
                {
                    ImageView indicatorImage = (ImageView) pointLayout.getChildAt(i).findViewById(R.id.img);

                    if (i == target)
                    {
                        indicatorImage.setEnabled(true);
                    }
                    else
                    {
                        indicatorImage.setEnabled(false);
                    }
                }
                catch (Exception e)
                {
                    LogUtil.e(logTag, e);
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, e);
        }
    }

    synchronized void startTimer(int interval)
    {
        // A zero or negative interval runs the timer's finish callback and cancels it, leaving the
        // object in the field; startTime is reset to 0.
        if (interval <= 0)
        {
            if (timer != null)
            {
                try
                {
                    timer.onFinish();
                    timer.cancel();
                }
                catch (Exception e)
                {

                }
            }
            startTime = 0;
        }
        else
        {
            try
            {
                // Intervals under 300 ms become 5 seconds. The existing timer has its finish
                // callback run and is cancelled before the new one is created, so this method
                // never leaves two running at once.
                if (interval < 300)
                    interval = 5 * 1000;
                if (timer != null)
                {
                    try
                    {
                        timer.onFinish();
                        timer.cancel();
                    }
                    catch (Exception e)
                    {

                    }
                }
                // With Long.MAX_VALUE as the total duration the countdown does not end in
                // practice; it ticks every interval until cancelled.
                timer = new WareDetailBannerAutoScrollTimer(this, Long.MAX_VALUE, interval);
                timer.start();
            }
            catch (Exception e)
            {
                LogUtil.e(logTag, e);
            }
        }
    }

    void setViewHeight(ViewGroup view, int height)
    {
        if (view != null)
        {
            // Skipped when the view is null or has no layout params yet.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null)
            {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    void updateView()
    {
        adapter.setDataList(imgItems);
        adapter.notifyDataSetChanged();

        // No images collapse the banner to zero height.
        if (imgItems.size() <= 0)
        {
            setViewHeight(outerLayout, 0);
        }
        else
        {
            // Example: a screen width of 1080 and a margin of 80 pixels give (1080 - 80) /
            // 0.93333334, about 1071 pixels of height.
            int left_and_right_space = activity.getResources()
                    .getDimensionPixelSize(R.dimen.px_80);
            int pic_height_nolimit = (int) ((screenWidth - left_and_right_space) / aspectRatio);
            setViewHeight(outerLayout, pic_height_nolimit);

            pointLayout.setVisibility(View.VISIBLE);
            pointLayout.removeAllViews();
            // Each image gets one dot, so dot positions line up with the banner indices from
            // updatePoints.
            for (int i = 0; i < imgItems.size(); i++)
            {
                ViewGroup v = ((ViewGroup) View.inflate(activity, R.layout.item_banner_point, null));
                pointLayout.addView(v);
            }
            // With extra adapter pages the pager starts at item 1, which maps to dot 0; false
            // skips the scroll animation.
            if (adapter.getCount() != adapter.getBannerCount())
            {
                viewPager.setCurrentItem(adapter.getBannerCount() > 1 ? 1 : adapter.getBannerCount(), false);
                updatePoints(viewPager.getCurrentItem());
            }

            // One image hides its dot with INVISIBLE, keeping the row's height.
            if (imgItems.size() > 1)
                pointLayout.setVisibility(View.VISIBLE);
            else
                pointLayout.setVisibility(View.INVISIBLE);

            startTimer(autoPlayInterval);
        }

    }

    /**
     * Runs the timer's finish callback, cancels it and clears the field; a later updateView then
     * creates a new timer.
     */
    public void onDestory()
    {
        if (timer != null)
        {
            try
            {
                timer.onFinish();
                timer.cancel();
            }
            catch (Exception e)
            {

            }
        }
        timer = null;
    }

}
