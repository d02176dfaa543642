package com.midenix.meila.user;

import android.content.DialogInterface;

import com.midenix.meila.menu.BaseActivityGroup;

/**
 * The choice of a user page's background dialog: 0 takes a photo, 1 picks one from the album,
 * 2 opens the system backgrounds (the background change screen's types 10, 9 and 11); 3 cancels.
 */
class BackgroundDialogListener implements DialogInterface.OnClickListener {
	final BaseActivityGroup activity;

	BackgroundDialogListener(BaseActivityGroup activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The choice numbers must follow the dialog's item order. Each maps to one background
		// change type.
		if (which == 0) {
			activity.startActivity(UserBgChangeActivity.getStartActIntent(activity.currentActivity, 10));
		} else if (which == 1) {
			activity.startActivity(UserBgChangeActivity.getStartActIntent(activity.currentActivity, 9));
		} else if (which == 2) {
			activity.startActivity(UserBgChangeActivity.getStartActIntent(activity.currentActivity, 11));
		}
		// Every choice closes the dialog, including cancel (3) and any unknown number.
		dialog.dismiss();
	}
}
