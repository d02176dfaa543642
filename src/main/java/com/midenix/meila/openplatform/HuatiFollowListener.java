/*
 * Follow button of the topic share chooser: it dismisses the dialog, then calls onClickFollow on
 * the listener if one is set.
 */
package com.midenix.meila.openplatform;

import android.view.View;

class HuatiFollowListener implements View.OnClickListener {
    final ShareChooseDialogInHuati dialog;
    HuatiFollowListener(ShareChooseDialogInHuati dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.listener!=null){
            dialog.listener.onClickFollow();
        }
    }
}
