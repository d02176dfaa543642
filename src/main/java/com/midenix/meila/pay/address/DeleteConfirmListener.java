/*
 * Popup callback for a delete confirmation: the positive button deletes the row position captured
 * when the popup was built, and the negative button does nothing.
 */
package com.midenix.meila.pay.address;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteConfirmListener implements UnifyPopupDialog.UnifyPopupCallback {
    AddressItemListener owner;
    int position;

    DeleteConfirmListener(AddressItemListener owner, int pos) {
        this.owner = owner;
        position = pos;
    }

    @Override
    public void positiveClick() {
        owner.activity.doDelAddr(position);
    }

    @Override
    public void negativeClick() {}
}
