/*
 * Updates the order list activity when a broadcast names a trade number in its "data" extra.
 * Matching loaded orders are changed according to the current tab, and then the adapter and empty
 * view are redrawn.
 */
package com.midenix.meila.pay.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.bean.OrderDetail;

class OrderListStatusReceiver extends BroadcastReceiver{
    final PayOrderListActivity activity;
    OrderListStatusReceiver(PayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            String trade_no = intent.getStringExtra("data");
            // Set even when no loaded order matches or the list is empty.
            activity.needsRefresh = true;
            if((activity.orders != null) && (activity.orders.size() > 0)){
                for(int i=0; i<activity.orders.size(); i++){
                    OrderDetail orderItem = activity.orders.get(i);
                    if(orderItem != null && trade_no != null && trade_no.equals(orderItem.trade_no)){
                        // On tab 1001 the entry keeps its index, with its status set to 41; on tab
                        // 1005 it is dropped from the list; other tabs leave it unchanged.
                        if(activity.currentTab == 1001){
                            orderItem.status = 41;
                            activity.orders.remove(i);
                            activity.orders.add(i, orderItem);
                        }
                        else if(activity.currentTab == 1005){
                            activity.orders.remove(i);
                        }
                        if (activity.adapter != null && activity.listView != null) {
                            if(activity.orders != null && activity.orders.size() > 0)
                                activity.noDataLayout.setVisibility(View.GONE);
                            else{
                                // Reached when the last order was removed, for example a single
                                // order on tab 1005: the size drops to 0, so the empty view shows
                                // and the footer hides.
                                activity.noDataLayout.setVisibility(View.VISIBLE);
                                activity.ordersList.setFooterVisible(false);
                            }
                            activity.adapter.setDataList(activity.orders);
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
