/*
 * Closes the activity's progress dialog when the period data upload finishes; the start callback
 * does nothing.
 */
package com.midenix.meila.user.period;

class ProgressListener implements PeriodDataUploader.UploadCallback{
	final PeriodHomeActivity activity;

	ProgressListener(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void onStar() {
		
	}

	@Override
	public void onFinish() {
		activity.dismissProgressDlg();	
	}
}
