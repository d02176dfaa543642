/*
 * Receives the shared pop-up's button callbacks for the period home screen; both buttons do
 * nothing here.
 */
package com.midenix.meila.user.period;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class PopupClickListener implements UnifyPopupDialog.UnifyPopupCallback {
	final PeriodHomeActivity activity;

	PopupClickListener(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void positiveClick() {

	}

	@Override
	public void negativeClick() {

	}
}
