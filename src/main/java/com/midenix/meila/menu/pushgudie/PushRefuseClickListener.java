/*
 * Click handler for the refuse button of a notification dialog: it closes the dialog, reports the
 * click, stores push as off and tells any listener.
 */
package com.midenix.meila.menu.pushgudie;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.PrefUtil;

class PushRefuseClickListener implements View.OnClickListener {

    final NotificationOffCallback holder;

    PushRefuseClickListener(NotificationOffCallback holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        // The dialog is dismissed only while it is showing; the report and preference steps below
        // run either way.
        if (holder.dialog.isShowing()) {
            holder.dialog.dismiss();
        }
        holder.manager.reportClick(holder.context.getString(R.string.notification_off_tip),
                holder.context.getString(R.string.notification_refused_tip));
        // The preference is written before the listener runs, so a listener reading msgpushstate
        // already sees "false"; a null listener skips only that last step.
        PrefUtil.save("msgpushstate", Boolean.FALSE.toString());
        if (holder.listener != null) {
            holder.listener.onPushSwitchChange(false);
        }
    }

}
