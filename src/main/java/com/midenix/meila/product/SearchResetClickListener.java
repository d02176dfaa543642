/*
 * Runs the category search again from the first item: the offset resets to 0 and the page size to
 * 20, and all other search parameters are kept.
 */
package com.midenix.meila.product;

import android.view.View;

class SearchResetClickListener implements View.OnClickListener {

    final ProductSearchResultShowFragment fragment;

    SearchResetClickListener(ProductSearchResultShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchParams.startOffset = 0;
        fragment.pageSize = 20;
        fragment.doSearchCategory();
    }
}
