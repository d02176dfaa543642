/*
 * Opens the ware detail screen for the ware bound to this row, passing its slug and false as the
 * flag; a null ware makes the click do nothing.
 */
package com.midenix.meila.pay.order;

import android.view.View;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

class WareDetailClickListener implements View.OnClickListener{
    final PayOrderDetailActivity activity;
    final WareItem item;
    WareDetailClickListener(PayOrderDetailActivity activity, WareItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(item != null){
            activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity, item.slug, false));
        }
    }
}
