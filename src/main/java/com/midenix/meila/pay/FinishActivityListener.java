/*
 * Dialog button handler that finishes the activity of the given BasePay; preparePay uses it for
 * the closed-order notice.
 */
package com.midenix.meila.pay;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final BasePay payManager;

    FinishActivityListener(BasePay payManager){
        this.payManager=payManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        payManager.activity.finish();
    }
}
