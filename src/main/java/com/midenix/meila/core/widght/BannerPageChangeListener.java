/*
 * Keeps BannerView's real banner index in step with its padded pager positions and forwards page
 * events to every registered indicator. Pager positions 0 and bannerCount+1 are duplicate edge
 * pages, so positions are shifted down by one to get the real index. When scrolling settles on an
 * edge duplicate, the pager jumps without animation to the matching real page. A user drag pauses
 * the banner timer, and the next idle state restarts it.
 */
package com.midenix.meila.core.widght;

import android.support.v4.view.ViewPager;

import com.midenix.meila.util.LogUtil;

class BannerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final BannerView banner;

    BannerPageChangeListener(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Indicators get the last settled real index, not the raw pager position, so they see the
        // page the scroll started from.
        LogUtil.i("BannerView", "onPageScrolled() called with: mPageIndicator = [" + banner.realCurrentItem
                + "], positionOffset = [" + positionOffset + "], positionOffsetPixels = ["
                + positionOffsetPixels + "]");
        for (BannerView.BannerPageIndicator pageIndicator:banner.pageIndicators) {
            pageIndicator.onPageScrolled(banner.realCurrentItem, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.i("BannerView", "onPageSelected() called with: mPageIndicator = [" + banner.realCurrentItem
                + "]");
        for (BannerView.BannerPageIndicator pageIndicator:banner.pageIndicators) {
            int realPosition;
            // With 3 banners, virtual position 0 maps to real 2 and the last virtual position maps
            // to real 0; others map to position minus one, e.g. 2 maps to 1.
            if(position == 0) {
                realPosition = banner.bannerAdapter.getBannerCount() - 1;
            } else if(position == banner.bannerAdapter.getCount() - 1 && banner.bannerAdapter.getBannerCount() > 1) {
                realPosition = 0;
            } else {
                realPosition = position - 1;
            }
            pageIndicator.onPageSelected(realPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the idle state updates realCurrentItem, so the snap below runs after the swipe
        // animation has finished.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int position = banner.getCurrentItem();
            if (banner.bannerAdapter != null && banner.bannerAdapter.getBannerCount() > 1) {
                // With 3 banners, settling on position 0 gives real 2 and jumps to position 3;
                // settling on position 4 gives real 0 and jumps to position 1.
                if (position == 0) {
                    banner.realCurrentItem = banner.bannerAdapter.getBannerCount() - 1;
                    banner.setCurrentItem(banner.realCurrentItem + 1, false);
                } else if (position == banner.bannerAdapter.getBannerCount() + 1) {
                    banner.realCurrentItem = 0;
                    banner.setCurrentItem(1, false);
                } else {
                    banner.realCurrentItem = position - 1;
                }
            } else {
                banner.realCurrentItem = position;
            }
            for (BannerView.BannerPageIndicator pageIndicator:banner.pageIndicators) {
                pageIndicator.indicateCurrentItem(banner.realCurrentItem);
            }
            // The timer is restarted only when a drag paused it, so idle states reached by
            // timer-driven page changes do not restart it again.
            if (banner.timerPaused) {
                banner.timerPaused = false;
                banner.timerTaskListener.onTimerTaskRestart();
            }
            LogUtil.i("BannerView", "onPageScrollStateChanged: mPageIndicator = [" + banner.realCurrentItem
                    + "]");
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            banner.timerPaused = true;
            banner.timerTaskListener.onTimerTaskPause();
        }

        LogUtil.i("BannerView", "onPageScrollStateChanged() called with: state = [" + state + "]");
    }
}
