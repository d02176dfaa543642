/*
 * An item click listener for the tab strip: it records the tab's slug as current and highlights
 * the tab, then shows that tab's cached modules and product count or posts message 0 to load its
 * home data.
 */
package com.midenix.meila.mbuy;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MBuyHome;
import com.midenix.meila.bean.MbuyTab;

/**
 * Makes the clicked tab current: its stored home data is shown at once, else it is loaded.
 */
class TabItemClickListener implements AdapterView.OnItemClickListener {
    final MbuyHomeActivity activity;

    TabItemClickListener(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the tab list are ignored, so tabs.get cannot throw.
        if (position < 0 || position >= activity.tabs.size())
            return;
        MbuyTab tab = activity.tabs.get(position);
        activity.currentTabSlug = tab.slug;
        activity.tabAdapter.setCurItem(position);
        activity.tabAdapter.notifyDataSetChanged();
        MBuyHome data = activity.homeDataMap.get(tab.slug);
        if (data != null) {
            Integer count = activity.productCountMap.get(tab.slug);
            // A tab cached without a stored count starts again from 0 loaded products.
            activity.loadedProductCount = count == null ? 0 : count;
            if (data.modules != null && data.modules.size() > 0)
                activity.lastModuleSlug = data.modules.get(data.modules.size() - 1).slug;
            activity.moduleAdapter.setData(data.modules);
            activity.moduleAdapter.notifyDataSetChanged();
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
