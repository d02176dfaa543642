/*
 * Handles the two sort tabs above the search results. Each click switches the tab and marks the
 * filter as changed. For the two known positions it then resets paging to offset 0 and page size
 * 20, runs the search again and logs the tab. Position 0 restores overall order, hides the filter
 * panel and resets the price tab's icon; position 1 cycles the price order between ascending and
 * descending. Any other position only switches the tab and sets the flag.
 */
package com.midenix.meila.product;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.MeilaTabGroup;

class SearchTabListener implements MeilaTabGroup.TabClickListener {
    final ProductSearchResultShowFragment fragment;

    SearchTabListener(ProductSearchResultShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, View contentView, int pos) {
        // Clicks that arrive before the tab group exists are ignored entirely.
        if (fragment.tabGroup != null) {
            fragment.tabGroup.switchTab(pos);
            fragment.filterChanged = true;
            switch (pos) {
                case 0:
                    fragment.searchType = CategoryTagItem.LABEL_category;
                    fragment.viewMode = 1;
                    if (fragment.filterLayout.getVisibility() == View.VISIBLE) {
                        fragment.filterLayout.setVisibility(View.GONE);
                    }
                    // Tab 1 is the price tab, so its icon goes back to the default once overall
                    // order is chosen.
                    fragment.tabGroup.setTabImgRes(R.drawable.search_icon_sequence_default, 1);
                    // 直接刷新界面排列顺序
                    fragment.searchParams.setOrderType(SearchParams.OrderType.all.name());
                    fragment.searchParams.startOffset = 0;
                    fragment.pageSize = 20;
                    fragment.doSearchCategory();
                    // A statistics error is caught and logged, so the tab switch and search
                    // already done still stand.
                    try {
                        StatFunctions.log_click_productsearchresult_tab("综合排序");
                    } catch (Exception ex) {
                        LogUtil.d("SearchResultActivity", ex.getMessage());
                    }
                    break;
                case 1:
                /* 首次排序为升序，之后在升序与降序之间切换
                * */
                    if (fragment.searchParams != null) {
                        if (fragment.searchParams.orderType.equalsIgnoreCase(SearchParams.OrderType.price_desc.name())) { // 降序点击转为升序
                            fragment.searchParams.setOrderType(SearchParams.OrderType.price_asc.name());
                            fragment.tabGroup.setTabImgRes(R.drawable.tab_icon_ascending, pos);
                        } else if (fragment.searchParams.orderType.equalsIgnoreCase(SearchParams.OrderType.price_asc.name())) { // 升序点击转为降序
                            fragment.searchParams.setOrderType(SearchParams.OrderType.price_desc.name());
                            fragment.tabGroup.setTabImgRes(R.drawable.tab_icon_descending, pos);
                        } else {
                            // 首次点击价格排序为升序,默认按钮点击为升序
                            fragment.searchParams.setOrderType(SearchParams.OrderType.price_asc.name());
                            fragment.tabGroup.setTabImgRes(R.drawable.tab_icon_ascending, pos);
                        }
                        // For example, starting from overall order the first click gives
                        // price_asc, the next price_desc, then price_asc again.
                        fragment.searchParams.startOffset = 0;
                        fragment.pageSize = 20;
                        fragment.doSearchCategory();
                    }
                    // The price tab is logged even when searchParams is null and no search runs.
                    try {
                        StatFunctions.log_click_productsearchresult_tab("价格排序");
                    } catch (Exception ex) {
                        LogUtil.d("SearchResultActivity", ex.getMessage());
                    }
                    break;
            }
        }
    }
}
