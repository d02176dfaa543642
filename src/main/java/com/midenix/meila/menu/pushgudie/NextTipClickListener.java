/*
 * Negative button of the push-on dialog: dismisses it if showing and reports the click under the
 * on title and next label; push state stays unchanged.
 */
package com.midenix.meila.menu.pushgudie;

import android.view.View;

import com.midenix.meila.R;

class NextTipClickListener implements View.OnClickListener {
    final NotificationOnCallback owner;

    NextTipClickListener(NotificationOnCallback owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
        this.owner.manager.reportClick(this.owner.context.getString(R.string.notification_on_tip), this.owner.context.getString(R.string.notification_next_tip));
    }
}
