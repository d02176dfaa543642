/*
 * Action-button handler that posts the bound OrderDetail to the order list's Handler as message
 * code 57, so whatever handles that message acts on the order.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.OrderDetail;

class ToDoButtonClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderDetail detail;

    ToDoButtonClickListener(OrderListAdapter adapter, OrderDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(57, detail));
    }
}
