/*
 * Fills in the push-off dialog once its views exist, setting the off title, a careless negative
 * button and a refuse positive button. It carries the manager, dialog, context and listener so the
 * button listeners can reach them through it. It must run after PushGuideDialog.initViews, because
 * the button setters dereference the buttons.
 */
package com.midenix.meila.menu.pushgudie;

import android.content.Context;

import com.midenix.meila.R;

class NotificationOffCallback implements PushGuideDialog.AfterViewsCallback {
    final PushGuideManager manager;
    final PushGuideDialog dialog;
    final Context context;
    final PushGuideManager.PushSwitchListener listener;

    NotificationOffCallback(PushGuideManager manager, PushGuideDialog dialog, Context context, PushGuideManager.PushSwitchListener listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
    }

    public void afterViewCall() {
        this.dialog.setTitle(this.context.getString(R.string.notification_off_tip));
        this.dialog.setNegativeButton(this.context.getString(R.string.notification_careless_tip), new CarelessClickListener(this));
        this.dialog.setPositiveButton(this.context.getString(R.string.notification_refused_tip), new PushRefuseClickListener(this));
    }
}
