/*
 * Keeps a looping ware-detail banner consistent after a swipe. Positions 1 through bannerCount are
 * real pages, and positions outside that range are edge copies. Landing on a copy shows a snapshot
 * cover and jumps without animation to the matching real page. Selecting a page updates the
 * indicator points.
 */
package com.midenix.meila.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class WareDetailBannerPageListener implements ViewPager.OnPageChangeListener {
    final WareDetailBannerPager pager;

    WareDetailBannerPageListener(WareDetailBannerPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Runs once the swipe has fully settled.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Looping only applies when the adapter holds more pages than banners.
            if (pager.adapter.getCount() > pager.adapter.getBannerCount()) {
                if (pager.viewPager.getCurrentItem() >= 1 && pager.viewPager.getCurrentItem() <= pager.adapter.getBannerCount()) {
                    pager.onePage.setVisibility(View.GONE);
                } else {
                    // On a duplicated edge page: cover it and jump to the matching real page
                    pager.onePage.removeAllViews();
                    // Before the first real page: cover with bannerPages[1] and jump to the last
                    // real page, so position 0 with 3 banners goes to 3.
                    if (pager.viewPager.getCurrentItem() < 1) {
                        pager.onePage.addView(pager.bannerPages[1]);
                        pager.viewPager.setCurrentItem(pager.adapter.getBannerCount(), false);
                    } else if (pager.viewPager.getCurrentItem() > pager.adapter.getBannerCount()) {
                        pager.onePage.addView(pager.bannerPages[0]);
                        pager.viewPager.setCurrentItem(1, false);
                    }

                    pager.onePage.setVisibility(View.VISIBLE);
                }

                // On either branch, the cover is hidden 10 ms later through the pager's handler.
                pager.handler.postDelayed(new WareDetailBannerHideTask(this), 10L);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pager.updatePoints(position);
    }
}
