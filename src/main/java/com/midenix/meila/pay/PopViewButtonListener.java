/*
 * Forwards a button click to the dialog's callback, and does nothing when none has been set.
 */
package com.midenix.meila.pay;

import android.view.View;

class PopViewButtonListener implements View.OnClickListener {
    final PopViewDialog dialog;

    PopViewButtonListener(PopViewDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.callBack!=null){
            dialog.callBack.onBtnClick(v);
        }
    }
}
