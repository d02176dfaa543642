/*
 * Click handler for one order: it wraps that order detail as the payload of a handler message and
 * sends it through the adapter's shared handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.OrderDetail;

class OrderToDoClickListener implements View.OnClickListener
{
    final SellerOrderListAdapter adapter;
    final OrderDetail detail;

    OrderToDoClickListener(SellerOrderListAdapter adapter, OrderDetail detail)
    {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v)
    {
        // message 57 hands the order's to-do action to the page's handler
        adapter.handler.sendMessage(adapter.handler.obtainMessage(
                57, detail));
    }
}
