/*
 * Cancel button of the topic share chooser: it dismisses the dialog and reports "no choice" to the
 * listener as index -1 with a null share type.
 */
package com.midenix.meila.openplatform;

import android.view.View;

class HuatiCancelListener implements View.OnClickListener {
    final ShareChooseDialogInHuati dialog;
    HuatiCancelListener(ShareChooseDialogInHuati dialog){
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
