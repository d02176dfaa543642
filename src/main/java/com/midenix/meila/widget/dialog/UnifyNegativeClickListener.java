/*
 * Negative button of the unified popup: it dismisses the dialog first, then calls negativeClick on
 * its callback if one is set.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

class UnifyNegativeClickListener implements View.OnClickListener {
    final UnifyPopupDialog dialog;

    UnifyNegativeClickListener(UnifyPopupDialog me) {
        dialog = me;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null)
            dialog.callback.negativeClick();
    }
}
