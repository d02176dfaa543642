/*
 * Row click handler that opens the order detail screen for the bound OrderDetail. It passes both
 * the order's trade_no and the whole object, and starts the screen from the list adapter's
 * activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.pay.order.PayOrderDetailActivity;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderDetail detail;

    OrderDetailClickListener(OrderListAdapter adapter, OrderDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(PayOrderDetailActivity.getStartActIntent(adapter.activity, detail.trade_no,detail));
    }
}
