/*
 * Wraps the banner pager around. When scrolling settles on a padding page outside 1..bannerCount,
 * it jumps without animation to the matching real page. During the jump a banner page is shown in
 * onePage, which is hidden about 10 ms later.
 */
package com.midenix.meila.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class WareBannerPageChangeListener implements ViewPager.OnPageChangeListener{

    @Override
    public void onPageScrollStateChanged(int state) {
        // This runs only when the adapter has more pages than banners, which is when padding pages
        // exist.
        if(state == ViewPager.SCROLL_STATE_IDLE && pager.adapter.getCount() > pager.adapter.getBannerCount()){
            if(pager.viewPager.getCurrentItem() >= 1 && pager.viewPager.getCurrentItem() <= pager.adapter.getBannerCount()){
                pager.onePage.setVisibility(View.GONE);
            }else{
                pager.onePage.removeAllViews();
                // Example with 3 banners: settling on page 0 jumps to page 3, and settling on page
                // 4 jumps to page 1.
                if (pager.viewPager.getCurrentItem() < 1) {
                    pager.onePage.addView(pager.bannerPages[1]);
                    pager.viewPager.setCurrentItem(pager.adapter.getBannerCount(), false);
                }else if (pager.viewPager.getCurrentItem() > pager.adapter.getBannerCount()) {
                    pager.onePage.addView(pager.bannerPages[0]);
                    pager.viewPager.setCurrentItem(1, false);
                }
                pager.onePage.setVisibility(View.VISIBLE);
            }
            // The hide is posted even when onePage was already hidden above.
            pager.handler.postDelayed(new WareBannerPageHideRunnable(this), 10);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // updatePoints receives the raw position, padding pages included.
        pager.updatePoints(position);
    }
	final WareBannerPager pager;

	WareBannerPageChangeListener(WareBannerPager pager) {
		this.pager = pager;
	}
}
