/*
 * Negative button of the push-off dialog: dismisses it if showing and reports the click under the
 * off title and careless label, changing no push setting.
 */
package com.midenix.meila.menu.pushgudie;

import android.view.View;

import com.midenix.meila.R;

class CarelessClickListener implements View.OnClickListener {
    final NotificationOffCallback owner;

    CarelessClickListener(NotificationOffCallback owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
        this.owner.manager.reportClick(this.owner.context.getString(R.string.notification_off_tip), this.owner.context.getString(R.string.notification_careless_tip));
    }
}
