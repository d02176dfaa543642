/*
 * Click handler that dismisses the given PopViewDialog, whatever view it is attached to.
 */
package com.midenix.meila.pay;

import android.view.View;

class PopViewDismissListener implements View.OnClickListener {
    final PopViewDialog dialog;

    PopViewDismissListener(PopViewDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
