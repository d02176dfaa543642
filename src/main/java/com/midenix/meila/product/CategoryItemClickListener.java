/*
 * Handles a category tap on the search results screen. It shows the category title, resets the
 * result fragment's parameters, may replace the keyword, then reruns the category search and
 * closes the product list.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.adapter.CategoryListAdapter;
import com.midenix.meila.bean.CategoryTagItem;

class CategoryItemClickListener implements CategoryListAdapter.OnCategoryItemClickListener{
    final SearchResultActivity activity;

    CategoryItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryItemClick(CategoryTagItem tagItem) {
        if (tagItem != null) {
            activity.titleText.setText(tagItem.title);
            activity.resultFragment.resetParams();
            // An empty data string leaves searchParams.keyword as it was, so the search runs with
            // the previous keyword.
            if (!TextUtils.isEmpty(tagItem.data)) {
                activity.searchParams.keyword = tagItem.data;
            }
            activity.searchCategories();
            activity.hideProductList();
        }
    }
};
