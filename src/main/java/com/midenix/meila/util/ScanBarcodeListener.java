/*
 * Forwards any dialog button tap to startCapture on the ProductPicker, which launches the barcode
 * scan for a result.
 */
package com.midenix.meila.util;

import android.content.DialogInterface;

class ScanBarcodeListener implements DialogInterface.OnClickListener {
    final ProductPicker helper;

    ScanBarcodeListener(ProductPicker helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.startCapture();
    }
}
