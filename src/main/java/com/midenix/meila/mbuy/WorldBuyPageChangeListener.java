/*
 * When the pager settles on a page, records that tab's slug as current, logs the tab click by name
 * and switches the tab bar to match. The scroll callbacks are left empty.
 */
package com.midenix.meila.mbuy;

import android.support.v4.view.ViewPager;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.util.LogUtil;

/**
 * PageView的页面切换监听
 *
 */
class WorldBuyPageChangeListener implements ViewPager.OnPageChangeListener{
    final MWorldBuyHomeActivity activity;
    WorldBuyPageChangeListener(MWorldBuyHomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    @Override
    public void onPageSelected(int position) {
        // Errors while reading the tab are logged and swallowed so switchToTab still runs; a
        // position past the end of tabs skips the slug update.
        try {
            if (activity.tabs != null && activity.tabs.size() > position) {
                MbuyTab mt = activity.tabs.get(position);
                if (mt != null){
                    activity.tabDataStore.setCurTabSlug(mt.slug);
                    StatFunctions.log_click_meigou_tab(mt.name);
                }
            }
        } catch (Exception e) {
            LogUtil.d(activity.logTag, e.getMessage());
        }
        activity.switchToTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

}
