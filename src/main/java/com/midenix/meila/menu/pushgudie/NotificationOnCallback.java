/*
 * Fills in the push-on dialog once its views exist, setting the on title, a next negative button
 * and an accept positive button whose text is recolored. It carries the manager, dialog, context
 * and listener for the button listeners. It reads positiveButton directly, so it must run after
 * PushGuideDialog.initViews; onCreate calls it at that point.
 */
package com.midenix.meila.menu.pushgudie;

import android.content.Context;

import com.midenix.meila.R;

class NotificationOnCallback implements PushGuideDialog.AfterViewsCallback {
    final PushGuideManager manager;
    final PushGuideDialog dialog;
    final Context context;
    final PushGuideManager.PushSwitchListener listener;

    NotificationOnCallback(PushGuideManager manager, PushGuideDialog dialog, Context context, PushGuideManager.PushSwitchListener listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
    }

    public void afterViewCall() {
        this.dialog.setTitle(this.context.getString(R.string.notification_on_tip));
        this.dialog.setNegativeButton(this.context.getString(R.string.notification_next_tip), new NextTipClickListener(this));
        this.dialog.setPositiveButton(this.context.getString(R.string.notification_accept_tip), new AcceptTipClickListener(this));
        this.dialog.positiveButton.setTextColor(this.context.getResources().getColor(R.color.f15b82));
    }
}
