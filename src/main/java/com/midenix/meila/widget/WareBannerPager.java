/*
 * Hosts an auto-scrolling image banner. findViews inflates the banner layout, creates the adapter
 * over the shared imgItems list and wires the page-change and touch listeners; setData then copies
 * images in and calls updateView. updateView sizes the pager from the screen width, builds one
 * indicator dot per image, moves to the starting page and restarts a CountDownTimer-based
 * auto-scroll timer, while updatePoints maps a pager position to the dot to highlight. findViews
 * must run before setData or setOnclickCallBack, because both use the adapter and activity it
 * sets; onDestory stops the timer.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WareBannerAdapter;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WareBannerPager extends RelativeLayout
{
    final String logTag = getClass().getSimpleName();

    MyViewPager viewPager;
    ViewGroup outerLayout;
    ViewGroup onePage;
    LinearLayout pointLayout;
    DisplayMetrics displayMetrics;
    WareBannerAdapter adapter;
    Activity activity;

    /**
     * Filled by setData with the adapter's first and last banner pages once the data is shown.
     */
    View bannerPages[] = new View[2];
    /**
     * The adapter is built on this same list, and setData refills it in place rather than
     * replacing it.
     */
    public List<ImgItem> imgItems = new ArrayList<ImgItem>();
    Handler handler = new Handler();
    CountDownTimer timer = null;
    long startTime = 0;
    /**
     * Auto-scroll period in milliseconds; setData overwrites it whenever it shows at least one
     * image.
     */
    int autoPlayInterval = 5 * 1000;

    private int screenWidth;
    private float aspectRatio = 0.93333334F;

    public static interface BannerClickListener
    {
        public void onClick(int position);
    }

    public BannerClickListener clickListener;

    public WareBannerPager(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public WareBannerPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WareBannerPager(Context context)
    {
        super(context);
    }

    public void setOnclickCallBack(BannerClickListener listener)
    {
        clickListener = listener;
        // The adapter is only created in findViews, so this call needs findViews to have run
        // first.
        adapter.setOnclickCallBack(clickListener);
    }

    public void findViews(Activity _activity)
    {
        activity = _activity;
        displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        adapter = new WareBannerAdapter(activity, imgItems);

        ViewGroup main = (LinearLayout) View.inflate(activity, R.layout.banner_page, null);
        // Earlier content is removed, so calling findViews again rebuilds the banner with a fresh
        // adapter.
        removeAllViews();
        addView(main);

        outerLayout = (ViewGroup) main.findViewById(R.id.outer);
        viewPager = (MyViewPager) outerLayout.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        onePage = (ViewGroup) outerLayout.findViewById(R.id.one_page);
        onePage.setVisibility(View.GONE);
        onePage.setOnTouchListener(new WareBannerPagerTouchListener(this));

        pointLayout = (LinearLayout) outerLayout.findViewById(R.id.guide_point_layout);
        pointLayout.setVisibility(View.GONE);

        viewPager.setOnPageChangeListener(new WareBannerPageChangeListener(this));
        viewPager.setOnTouchListener(new WareBannerTouchListener(this));
    }

    public void setData(List<ImgItem> list, int _autoPlayInterval)
    {
        // A null list keeps the current images. A non-null empty list clears them but leaves the
        // height, dots and timer as they were, because updateView is reached only with at least
        // one image.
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
     * When the adapter reports more pages than banners, the position is shifted down one and
     * wrapped into the banner range: with 3 banners and 5 pages, page 0 maps to dot 2, page 1 to
     * dot 0 and page 4 to dot 0. With no dots, index % count throws ArithmeticException, which the
     * outer catch logs.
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
        // A zero or negative interval runs the current timer's finish callback and cancels it, but
        // keeps it in the field, so onDestory or a later call cancels it again.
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
                // Intervals below 300 ms fall back to 5 seconds. Any running timer has its finish
                // callback run and is cancelled first, so this method never leaves two auto-scroll
                // timers running.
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
                // A countdown of Long.MAX_VALUE never finishes in practice, so the timer ticks
                // every interval until it is cancelled.
                timer = new WareBannerAutoScrollTimer(this, Long.MAX_VALUE, interval);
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
            // Does nothing when the view is null or has no layout params yet.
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

        // With no images the banner collapses to zero height.
        if (imgItems.size() <= 0)
        {
            setViewHeight(outerLayout, 0);
        }
        else
        {
            // Height is the screen width minus a side margin, divided by aspectRatio: a width of
            // 1080 and a margin of 80 pixels give 1000 / 0.93333334, about 1071 pixels.
            int left_and_right_space = activity.getResources().getDimensionPixelSize(
                    R.dimen.px_80);
            int pic_height_nolimit = (int) ((screenWidth - left_and_right_space) / aspectRatio);
            setViewHeight(outerLayout, pic_height_nolimit);

            pointLayout.setVisibility(View.VISIBLE);
            pointLayout.removeAllViews();
            // One dot per image, so dot indices match the banner indices that updatePoints
            // produces.
            for (int i = 0; i < imgItems.size(); i++)
            {
                ViewGroup v = ((ViewGroup) View.inflate(activity, R.layout.item_imageview_point, null));
                pointLayout.addView(v);
            }
            // When the adapter has extra pages, the pager starts at item 1, which updatePoints
            // maps to dot 0; passing false jumps there without animation.
            if (adapter.getCount() != adapter.getBannerCount())
            {
                viewPager.setCurrentItem(adapter.getBannerCount() > 1 ? 1 : adapter.getBannerCount(), false);
                updatePoints(viewPager.getCurrentItem());
            }

            // With a single image the dot is hidden, but INVISIBLE keeps the row's space.
            if (imgItems.size() > 1)
                pointLayout.setVisibility(View.VISIBLE);
            else
                pointLayout.setVisibility(View.INVISIBLE);

            startTimer(autoPlayInterval);
        }

    }

    /**
     * Runs the timer's finish callback, cancels it and clears the field, so a later updateView
     * starts a fresh timer.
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
