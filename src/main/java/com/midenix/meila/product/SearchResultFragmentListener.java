/*
 * Receives load results from the result fragment and applies them to the search results screen's
 * title and category list.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.bean.SearchResultTree;

class SearchResultFragmentListener implements ProductSearchResultShowFragment.LoadDataCallback {
    final SearchResultActivity activity;

    SearchResultFragmentListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadTitleCompleted(String title) {
        // An empty title keeps the current one, and a null tree or null category list leaves the
        // adapter unchanged.
        if (!TextUtils.isEmpty(title)) {
            activity.titleText.setText(title);
        }
    }

    @Override
    public void onLoadTreeCompleted(SearchResultTree searchTree) {
        if (searchTree != null && searchTree.categories != null) {
            activity.fillCategoryAdapter(searchTree.categories);
        }
    }
};
