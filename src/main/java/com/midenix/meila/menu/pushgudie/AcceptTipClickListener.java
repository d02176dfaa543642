/*
 * Accept button of the push-on dialog. It closes the dialog if it is showing and reports the click
 * with the title and button texts. It then saves the push state as on and tells the listener, when
 * one is set, that push was switched on.
 */
package com.midenix.meila.menu.pushgudie;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.PrefUtil;

class AcceptTipClickListener implements View.OnClickListener {
    final NotificationOnCallback owner;

    AcceptTipClickListener(NotificationOnCallback owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
        this.owner.manager.reportClick(this.owner.context.getString(R.string.notification_on_tip), this.owner.context.getString(R.string.notification_accept_tip));
        // Stored as the string "true"; PushGuideManager reads this key back with loadBoolean.
        PrefUtil.save("msgpushstate", Boolean.TRUE.toString());
        if (this.owner.listener != null) {
            this.owner.listener.onPushSwitchChange(true);
        }
    }
}
