/*
 * Asks for the next page when the auto-load list reaches its end by posting message 22, but only
 * while listOffset is above zero.
 */
package com.midenix.meila.pay.order;

import com.midenix.meila.widget.AutoLoadListView;

class OrderListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{
    final PayOrderListActivity activity;
    OrderListLoadMoreListener(PayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        if(activity.listOffset>0){
            activity.handler.sendEmptyMessage(22);
        }
    }
}
