/*
 * Auto-load callback for the product list: when the list reaches its end it clears isLoadingMore
 * and fetches again without resetting offset, unlike the refresh path.
 */
package com.midenix.meila.mbuy;

import com.midenix.meila.widget.AutoLoadListView;

class ListLoadListener implements AutoLoadListView.OnAutoLoadListener   {

    final MProductListActivity activity;

    ListLoadListener(MProductListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.isLoadingMore = false;
        activity.listController.getMbuyListTask();
    }
}
