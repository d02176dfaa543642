/*
 * Auto-load callback that sets keepOldResults before asking the result fragment to run the
 * category search again for the next page.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class SearchLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final ProductSearchResultShowFragment fragment;

    SearchLoadMoreListener(
            ProductSearchResultShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onload() {
        fragment.keepOldResults = true;
        fragment.doSearchCategory();
    }
}
