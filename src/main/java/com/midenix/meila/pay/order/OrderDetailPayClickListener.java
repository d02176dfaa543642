/*
 * Sets the detail activity's showAllWares flag, then redraws the wares for the bound order;
 * setting the flag first lets that redraw see it, and it stays on afterwards.
 */
package com.midenix.meila.pay.order;

import android.view.View;

import com.midenix.meila.bean.OrderDetail;

class OrderDetailPayClickListener implements View.OnClickListener {
    final PayOrderDetailActivity activity;
    final OrderDetail detail;
    OrderDetailPayClickListener(PayOrderDetailActivity activity, OrderDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        activity.showAllWares = true;
        activity.showWares(detail);
    }
}
