/*
 * Keeps a looping banner pager consistent once a swipe settles. Adapter positions 1 through
 * bannerCount are real banners and positions outside that range are edge copies. Settling on a
 * real page reports its show-monitor URL. Settling on a copy covers the pager with a snapshot view
 * and jumps without animation to the matching real page. Selecting a page also updates the
 * indicator dots.
 */
package com.midenix.meila.widget;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.BannerMonitor;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerPager pager;

    BannerPageListener(BannerPager bannerPager) {
        this.pager = bannerPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Looping only applies when the adapter has extra edge pages; otherwise a settled
            // swipe does nothing here.
            if (pager.adapter.getCount() > pager.adapter.getBannerCount()) {
                if (pager.viewPager.getCurrentItem() >= 1 && pager.viewPager.getCurrentItem() <= pager.adapter.getBannerCount()) {
                    pager.onePage.setVisibility(View.GONE);
                    // Adapter positions start at 1 for the first banner, so position 3 reports
                    // banners index 2.
                    int idx = pager.viewPager.getCurrentItem() - 1;
                    if (idx >= 0 && idx < pager.banners.size()) {
                        BannerMonitor monitors = pager.banners.get(idx).monitors;
                        if (monitors != null) {
                            String url = monitors.show_monitor_url;
                            if (!TextUtils.isEmpty(url)) {
                                pager.runTask(url);
                            }
                        }
                    }
                } else {
                    // On a duplicated edge page: cover it and jump to the matching real page
                    pager.onePage.removeAllViews();
                    // Before the first real page: cover with pageViews[1] and jump to the last
                    // real page. For example, position 0 with 4 banners jumps to 4.
                    if (pager.viewPager.getCurrentItem() < 1) {
                        if (pager.pageViews[1] != null) {
                            pager.onePage.addView(pager.pageViews[1]);
                        }

                        pager.viewPager.setCurrentItem(pager.adapter.getBannerCount(), false);
                    } else if (pager.viewPager.getCurrentItem() > pager.adapter.getBannerCount()) {
                        if (pager.pageViews[0] != null) {
                            pager.onePage.addView(pager.pageViews[0]);
                        }

                        pager.viewPager.setCurrentItem(1, false);
                    }

                    pager.onePage.setVisibility(View.VISIBLE);
                }

                // On either branch, the cover is hidden again 10 ms later through the pager's
                // handler.
                pager.handler.postDelayed(new BannerHideTask(this), 10L);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pager.updatePointState(position);
    }
}
