/*
 * Dialog button listener that closes the ware description editor through its back method,
 * whichever button it is attached to.
 */
package com.midenix.meila.c2c.seller;

import android.content.DialogInterface;

class DescriptionBackListener implements DialogInterface.OnClickListener {
    final WareAddDescriptionActivity activity;

    DescriptionBackListener(WareAddDescriptionActivity wareAddDescriptionActivity) {
        this.activity = wareAddDescriptionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.back();
    }
}
