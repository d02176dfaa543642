/*
 * Click handler tied to one order detail: a click opens the user page of that order's buyer
 * through the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.OrderDetail;

class OrderBuyerClickListener implements View.OnClickListener
{
    final SellerOrderListAdapter adapter;
    final OrderDetail detail;

    OrderBuyerClickListener(SellerOrderListAdapter adapter, OrderDetail detail)
    {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View view)
    {
        adapter.activity.jumpToOtherUserInfoShow(detail.buyer);
    }
}
