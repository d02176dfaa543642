/*
 * Forwards any dialog button tap to jumpToSearch on the ProductPicker, launching product search
 * with request code 1013.
 */
package com.midenix.meila.util;

import android.content.DialogInterface;

class SearchProductListener implements DialogInterface.OnClickListener {
    final ProductPicker helper;

    SearchProductListener(ProductPicker helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.jumpToSearch();
    }
}
