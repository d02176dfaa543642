/*
 * Dialog callback for the add-picture flow: the positive button calls publish on the activity held
 * by the owning AddPicClickListener, and the negative button does nothing.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class PopupConfirmCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final AddPicClickListener owner;

    PopupConfirmCallback(AddPicClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void positiveClick() {
        owner.activity.publish();
    }

    @Override
    public void negativeClick() {
    }
}
