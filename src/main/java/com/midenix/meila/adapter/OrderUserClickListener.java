/*
 * Click handler for an order row's seller header that asks the adapter's activity to show the
 * profile of the ware's seller user.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WareItem;

class OrderUserClickListener implements View.OnClickListener {
    final WareItem item;
    final OrderListAdapter adapter;

    OrderUserClickListener(OrderListAdapter adapter, WareItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.jumpToOtherUserInfoShow(item.seller.user);
    }
}
