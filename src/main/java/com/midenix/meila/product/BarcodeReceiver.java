/*
 * Copies the "barcode" string extra of a received broadcast into the barcode field of the
 * add-product screen.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class BarcodeReceiver extends BroadcastReceiver {
    final AddProductActivity activity;

    BarcodeReceiver(AddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String barcode = intent.getStringExtra("barcode");
        // A missing or empty extra leaves the field's current text untouched instead of clearing
        // it.
        if (!TextUtils.isEmpty(barcode)) {
            activity.barcodeEditText.setText(barcode);
        }
    }
};
