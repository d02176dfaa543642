/*
 * Closes the report dialog when its cancel button is pressed; nothing is sent and the page stays
 * as it is.
 */
package com.midenix.meila.user;

import android.content.DialogInterface;

/**
 * Cancelling the report closes the dialog.
 */
class ReportCancelListener implements DialogInterface.OnClickListener {
	final UserOtherInfoShowActivity activity;

	ReportCancelListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
