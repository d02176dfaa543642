/*
 * Handles a tap on a whole ware row, with the outcome chosen by adapter state. In selecting mode
 * the ware is toggled as with the check icon; otherwise a ware with a slug is either returned to
 * the calling activity under the extra "ware" before the screen closes, in pick mode, or opened in
 * WareDetailActivity.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.SellerWare;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

class SellerWareClickListener implements View.OnClickListener {
    final SellerWareAdapter adapter;
    final SellerWare ware;

    SellerWareClickListener(SellerWareAdapter adapter, SellerWare ware) {
        this.adapter = adapter;
        this.ware = ware;
    }

    @Override
    public void onClick(View v) {
        // Selecting mode takes precedence over pickMode.
        if(adapter.selecting){
            adapter.addSellerItem(ware);
            adapter.notifySelectionChanged();
        } else {
            // Outside selecting mode, a null ware or an empty slug makes the tap do nothing.
            if (ware != null && !TextUtils.isEmpty(ware.slug)) {
                if (adapter.pickMode) {
                    Intent intent = new Intent();
                    intent.putExtra("ware", ware);
                    // The result is set before back() so it is in place when this screen goes
                    // away.
                    adapter.activity.setResult(Activity.RESULT_OK, intent);
                    adapter.activity.back();
                } else {
                    Intent intent = WareDetailActivity.getStartActIntent(adapter.activity, ware.slug, false);
                    adapter.activity.startActivity(intent);
                }
            }
        }
    }
}
