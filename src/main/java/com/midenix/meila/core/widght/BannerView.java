package com.midenix.meila.core.widght;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.midenix.meila.component.adapter.BaseBannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A type of {@link ViewPager} that will infinitely loop a finite list of views.
 * This will create a virtual list of item views by duplicating the first and
 * last item views. When the virtual last item is reached, the view will snap
 * back to the real first (which appears virtually as the second); when the
 * virtual first is reached, it will snap back to the real last (which appears
 * virtually as the second last).
 *
 */
public class BannerView extends ViewPager {
    /**
     * Returns the raw pager index, which includes the duplicated edge pages; use
     * getRealCurrentItem for the banner index.
     */
    @Deprecated
    @Override
    public int getCurrentItem() {
        return super.getCurrentItem();
    }

    /**
     * Zero-based index into the real banners. It is updated only when scrolling goes idle, and by
     * setAdapter.
     */
    int realCurrentItem;

    public int getRealCurrentItem() {
        return realCurrentItem;
    }

    /**
     * Takes a raw index, so 0 and count+1 are the duplicate edge pages; prefer setRealCurrentItem.
     */
    @Deprecated
    @Override
    public final void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Deprecated
    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Maps a real banner index to its raw page by skipping the leading duplicate, so real 0
     * becomes raw 1.
     */
    public void setRealCurrentItem(int item) {
        super.setCurrentItem(item + 1);
    }

    public void setRealCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item + 1, smoothScroll);
    }

    BaseBannerPagerAdapter bannerAdapter;

    public BannerView(Context context) {
        super(context);
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private OnPageChangeListener pageChangeListener;

    /**
     * Only the first listener is ever registered, and init() installs BannerPageChangeListener
     * first, so later calls are silently dropped.
     */
    @Deprecated
    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        synchronized (this) {
            if (pageChangeListener == null) {
                pageChangeListener = listener;
                super.addOnPageChangeListener(listener);
            }
        }
    }

    List<BannerPageIndicator> pageIndicators;

    public void addPageIndicator(BannerPageIndicator pageIndicator) {
        pageIndicators.add(pageIndicator);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    /**
     * pageIndicators must exist before the listener is added, because listener callbacks iterate
     * over it.
     */
    private void init() {
        pageIndicators = new ArrayList<BannerPageIndicator>();
        addOnPageChangeListener(new BannerPageChangeListener(this));
    }

    /**
     * The adapter must be a BaseBannerPagerAdapter or this cast throws ClassCastException.
     * Starting at raw page 1 shows the first real banner.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        bannerAdapter = (BaseBannerPagerAdapter) adapter;
        super.setAdapter(adapter);
        setCurrentItem(1);
        realCurrentItem = 0;
    }

    /**
     * Set while the user drags, so the timer restarts only after a drag that paused it.
     */
    boolean timerPaused = false;
    /**
     * The default is a no-op, so callbacks never hit null; setOnTimerTask ignores null.
     */
    BannerTimerTaskListener timerTaskListener = new BannerTimerNoOpListener(this);

    public void setOnTimerTask(BannerTimerTaskListener taskListener) {
        if(taskListener != null) {
            this.timerTaskListener = taskListener;
        }
    }

    public interface BannerPageIndicator {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void indicateCurrentItem(int position);
    }

    public interface BannerTimerTaskListener {
        void onTimerTaskRestart();

        void onTimerTaskPause();
    }
}
