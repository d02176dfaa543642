/*
 * On a tab tap, stores the tapped tab's slug as current, switches the tab, then moves the pager to
 * the same page. Unlike the page change listener it logs no statistics.
 */
package com.midenix.meila.mbuy;

import android.view.View;

import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoMatchTabhost;

/**
 * 点击tab项时触发该接口,触发页面切换。
 *
 */
class WorldBuyTabItemClickListener implements AutoMatchTabhost.OnItemClickListener{
    final MWorldBuyHomeActivity activity;
    WorldBuyTabItemClickListener(MWorldBuyHomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        try {
            if (activity.tabs != null && activity.tabs.size() > position) {
                MbuyTab mt = activity.tabs.get(position);
                if (mt != null){
                    activity.tabDataStore.setCurTabSlug(mt.slug);
                }
            }
        } catch (Exception e) {
            LogUtil.d(activity.logTag, e.getMessage());
        }
        activity.switchToTab(position);
        // The tab switch comes first, so it runs even when the pager is null.
        if (activity.pager != null) {
            activity.pager.setCurrentItem(position);
        }  
    }
    
}
