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
    public void onReceive(Context arg0, Intent arg1) {
        String barcode = arg1.getStringExtra("barcode");
        // Empty barcodes leave the field untouched.
        if (!TextUtils.isEmpty(barcode)) {
            activity.barcodeEditText.setText(barcode);
        }
    }
};
