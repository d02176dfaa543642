/*
 * Pull-to-refresh reloads from the start: when the list's current mode is 1, listOffset is reset
 * to 0 and message 22 is posted, and other modes are ignored.
 */
package com.midenix.meila.pay.order;

import com.midenix.meila.widget.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener{
    final PayOrderListActivity activity;
    OrderListRefreshListener(PayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if(activity.ordersList.getCurrentMode()==1){
            activity.listOffset = 0;
            activity.handler.sendEmptyMessage(22);
        }
    }
}
