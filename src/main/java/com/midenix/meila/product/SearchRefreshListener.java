/*
 * Pull-to-refresh callback for search results; it sets the paging state by pull direction, then
 * runs the category search again.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final ProductSearchResultShowFragment fragment;

    SearchRefreshListener(
            ProductSearchResultShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getDefaultTime();
        // A pull-up continues from the last create time. Any other pull restarts at offset 0 with
        // a page size of 20 and sets loading.
        if (fragment.autoLoadListView.getCurrentMode() == fragment.autoLoadListView.getPullUpMode()) {
            fragment.getLastCreateTime();
        } else {
            fragment.searchParams.startOffset = 0;
            fragment.pageSize = 20;
            fragment.loading = true;
        }
        fragment.doSearchCategory();
    }
}
