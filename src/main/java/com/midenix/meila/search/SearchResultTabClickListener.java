/*
 * Changes the sort order of the buy search results when a tab is tapped. Tab 0 sorts by "all", tab
 * 1 by "sale_desc", and tab 2 toggles price order. Each resets pageOffset to 0, asks the
 * fragment's handler for data with message 1001, and then logs the tab's title from
 * categoryTitles. Nothing happens when tabGroup is null, and positions above 2 only switch the
 * tab.
 */
package com.midenix.meila.search;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.MeilaTabGroup;

class SearchResultTabClickListener implements MeilaTabGroup.TabClickListener {
    final SearchBuyResultFragment fragment;

    SearchResultTabClickListener(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void onItemClick(View view, View contentView, int pos) {
        if (this.fragment.tabGroup != null) {
            this.fragment.tabGroup.switchTab(pos);
            switch (pos) {
                case 0:
                    this.fragment.sortType = "all";
                    this.fragment.pageOffset = 0;
                    // Tabs 0 and 1 reset tab 2's icon to the default, so no price direction is
                    // shown once another sort is chosen.
                    this.fragment.tabGroup.setTabImgRes(R.drawable.tab_icon_default, 2);
                    if (this.fragment.handler != null) {
                        this.fragment.handler.sendEmptyMessage(1001);
                    }
                    // A logging failure, such as categoryTitles being shorter than the tab count,
                    // only goes to the debug log; the sort request has already been sent.
                    try {
                        StatFunctions.log_click_waresearchresult_tab(this.fragment.categoryTitles[0]);
                        return;
                    } catch (Exception e) {
                        LogUtil.d(this.fragment.className, e.getMessage());
                        return;
                    }
                case 1:
                    this.fragment.sortType = "sale_desc";
                    this.fragment.pageOffset = 0;
                    this.fragment.tabGroup.setTabImgRes(R.drawable.tab_icon_default, 2);
                    if (this.fragment.handler != null) {
                        this.fragment.handler.sendEmptyMessage(1001);
                    }
                    try {
                        StatFunctions.log_click_waresearchresult_tab(this.fragment.categoryTitles[1]);
                        return;
                    } catch (Exception e) {
                        LogUtil.d(this.fragment.className, e.getMessage());
                        return;
                    }
                case 2:
                    this.fragment.pageOffset = 0;
                    // Toggle between descending and ascending price order
                    if (this.fragment.sortType.equalsIgnoreCase("price_desc")) {
                        this.fragment.sortType = "price_asc";
                        this.fragment.tabGroup.setTabImgRes(R.drawable.tab_icon_ascending, 2);
                    } else {
                        this.fragment.sortType = "price_desc";
                        this.fragment.tabGroup.setTabImgRes(R.drawable.tab_icon_descending, 2);
                    }
                    // sortType and pageOffset are set before the message is sent, so the handler
                    // reads the new values.
                    if (this.fragment.handler != null) {
                        this.fragment.handler.sendEmptyMessage(1001);
                    }
                    try {
                        StatFunctions.log_click_waresearchresult_tab(this.fragment.categoryTitles[2]);
                        return;
                    } catch (Exception e) {
                        LogUtil.d(this.fragment.className, e.getMessage());
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
