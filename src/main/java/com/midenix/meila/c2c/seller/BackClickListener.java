/*
 * Dialog button handler that, for any button pressed, calls back() on the publishing activity it
 * was built with.
 */
package com.midenix.meila.c2c.seller;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener {
    final PublishCommodityActivity activity;

    BackClickListener(PublishCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.back();
    }
}
