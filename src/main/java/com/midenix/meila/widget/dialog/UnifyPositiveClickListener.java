/*
 * Positive button of the unified popup: it dismisses the dialog first, then calls positiveClick on
 * its callback if one is set.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

class UnifyPositiveClickListener implements View.OnClickListener {
    final UnifyPopupDialog dialog;

    UnifyPositiveClickListener(UnifyPopupDialog me) {
        dialog = me;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null)
            dialog.callback.positiveClick();
    }
}
