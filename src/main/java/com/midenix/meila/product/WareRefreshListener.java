package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

class WareRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final WareOnSaleListActivity activity;

    WareRefreshListener(WareOnSaleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The offset resets only on a pull-down refresh. Other modes keep the offset and
        // load further.
        if ( activity.listView.getCurrentMode() ==PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH )
            activity.offset =0;
        activity.messageHandler.sendEmptyMessage(0);
    }
};
