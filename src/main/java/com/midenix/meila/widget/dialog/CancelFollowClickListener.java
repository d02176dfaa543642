package com.midenix.meila.widget.dialog;

import android.view.View;

import com.midenix.meila.R;

/**
 * Confirm tells the dialog's listener to cancel the follow; either button closes the dialog.
 */
class CancelFollowClickListener implements View.OnClickListener {
    final CancelFollowConfirmDialog dialog;

    CancelFollowClickListener(CancelFollowConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the view with id confirm triggers the callback; a click on any other view only
        // dismisses.
        if (v.getId() == R.id.confirm && dialog.listener != null) {
            dialog.listener.onCancelFollow();
        }
        dialog.dismiss();
    }
}
