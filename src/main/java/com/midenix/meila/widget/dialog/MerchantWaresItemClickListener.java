/*
 * Turns a tap on a row of the merchant wares list into a jump to the shopping cart screen for that
 * ware. The jump is started from the owning dialog, which then has back() called on it.
 */
package com.midenix.meila.widget.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.mbuy.ShoppingCartActivity;

class MerchantWaresItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantWaresInfoDialog dialog;

    MerchantWaresItemClickListener(MerchantWaresInfoDialog me) {
        dialog = me;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Rows whose item is null are ignored, so nothing starts and the dialog stays as it is.
        final MerchantWareInfo info = (MerchantWareInfo) adapterView.getItemAtPosition(position);
        if (info != null) {
            Intent intent = ShoppingCartActivity.getStartActIntent(dialog.currentActivity, info.slug, info.jump_label, info.jump_data);
            dialog.startActivity(intent);
            dialog.back();
        }
    }
}
