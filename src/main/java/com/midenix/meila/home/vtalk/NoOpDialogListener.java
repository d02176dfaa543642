/*
 * Dialog click listener whose onClick does nothing for any item or button; the stored activity is
 * not used.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;

    NoOpDialogListener(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
