/*
 * Dismisses the success tips dialog on any click of the view it is attached to.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

class SuccessTipsClickListener implements View.OnClickListener {
    final SuccessTipsDialog dialog;

    SuccessTipsClickListener(SuccessTipsDialog me) {
        dialog = me;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
