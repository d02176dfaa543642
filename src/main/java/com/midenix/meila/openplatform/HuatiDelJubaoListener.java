/*
 * One button of the topic share chooser that does two jobs. After dismissing the dialog, it calls
 * onClickDel when the dialog's canDel flag is set and onClickJubao otherwise.
 */
package com.midenix.meila.openplatform;

import android.view.View;

class HuatiDelJubaoListener implements View.OnClickListener {
    final ShareChooseDialogInHuati dialog;
    HuatiDelJubaoListener(ShareChooseDialogInHuati dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener!=null){
            if(dialog.canDel){
                dialog.listener.onClickDel();
            }
            else{
                dialog.listener.onClickJubao();
            }
        }
    }
}
