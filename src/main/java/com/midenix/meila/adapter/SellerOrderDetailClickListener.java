/*
 * Carries the OrderDetail bound to an order row. On a tap it starts SellerOrderDetailActivity from
 * the SellerOrderListAdapter's activity, using that order's trade_no.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.c2c.seller.SellerOrderDetailActivity;

/**
 * Opens the seller order detail page for this order's trade number.
 */
class SellerOrderDetailClickListener implements View.OnClickListener
{
    final SellerOrderListAdapter adapter;
    final OrderDetail detail;

    SellerOrderDetailClickListener(SellerOrderListAdapter adapter, OrderDetail detail)
    {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View view)
    {
        // trade_no may be empty here, since the order row only hides the trade number text when it
        // is empty.
        adapter.activity.startActivity(SellerOrderDetailActivity.getStartActIntent(adapter.activity, detail.trade_no));
    }
}
