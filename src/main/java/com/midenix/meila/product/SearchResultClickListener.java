/*
 * Routes clicks on the search results screen: the title toggles the product list through
 * switchProductList(), the back icon calls back(), and other views are ignored.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class SearchResultClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    SearchResultClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv:
                activity.switchProductList();
                break;
            case R.id.left_iv:
                activity.back();
                break;
            default:
                break;
        }
    }
};
