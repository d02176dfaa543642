/*
 * Requests more of the on-sale list by sending message 0 to the activity's handler.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class WareAutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final WareOnSaleListActivity activity;

    WareAutoLoadListener(WareOnSaleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        // Nothing is sent while offset is 0 or below.
        if(activity.offset>0) {
            activity.messageHandler.sendEmptyMessage(0);
        }
    }
};
