/*
 * Cancel button of the plain share chooser: it dismisses the dialog and reports "no choice" as
 * index -1 with a null share type.
 */
package com.midenix.meila.openplatform;

import android.view.View;

class ShareChooseCancelListener implements View.OnClickListener {
    final ShareChooseDialog dialog;
    ShareChooseCancelListener(ShareChooseDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener!=null){
            dialog.listener.onChoose(-1, null);
        }
    }
}
