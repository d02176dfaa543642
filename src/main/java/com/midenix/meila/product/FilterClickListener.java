/*
 * Toggles the brand filter panel of the search result fragment. Each click first switches the
 * fragment to category search in view mode 3. If the filter panel and its list view are both
 * showing, the panel is hidden. Otherwise the soft keyboard is hidden, both views are shown, the
 * brand list is rebuilt around the selected category and handed to the list view. The tab arrow is
 * refreshed and the click is logged on either path.
 */
package com.midenix.meila.product;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class FilterClickListener implements View.OnClickListener {

    final ProductSearchResultShowFragment fragment;

    FilterClickListener(ProductSearchResultShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchType = CategoryTagItem.LABEL_category;
        fragment.viewMode = 3;
        // The panel counts as open only when both views are visible; if just one is, the click
        // opens it again.
        if (fragment.filterLayout.getVisibility() == View.VISIBLE && fragment.contactView.getVisibility() == View.VISIBLE) {
            fragment.filterLayout.setVisibility(View.GONE);
        } else {
            ToastUtil.hideSoftInput(fragment.activityGroup);
            fragment.filterLayout.setVisibility(View.VISIBLE);
            fragment.contactView.setVisibility(View.VISIBLE);
            //取默认值
            if (fragment.brandTrees != null && fragment.brandTrees.size() > 1) {
                // The list is rebuilt only when there are two or more trees; with one or none, the
                // current brandItems are passed on as they are.
                int focus = 0;
                // The last tree whose name matches the selected category wins; with no match the
                // focus stays at index 0.
                for (int i = 0; i < fragment.brandTrees.size(); i++) {
                    String name = fragment.brandTrees.get(i).n;
                    if (name != null && name.equals(fragment.selectedCategoryName)) {
                        focus = i;
                    }
                }
                fragment.buildBrandList(focus);
            }
            fragment.contactView.setRightData(fragment.brandItems);
        }

        fragment.updateBrandArrow();
        // A statistics error is caught and logged, so it cannot escape the click handler.
        try {
            StatFunctions.log_click_productsearchresult_tab("筛选品牌");
        } catch (Exception ex) {
            LogUtil.d("SearchResultActivity", ex.getMessage());
        }
    }

}
