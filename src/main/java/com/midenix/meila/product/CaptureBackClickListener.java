/*
 * Sends the capture screen back on any click, whichever view was clicked.
 */
package com.midenix.meila.product;

import android.view.View;

class CaptureBackClickListener implements View.OnClickListener {
	CaptureBackClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	final CaptureActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.back();
	}
}
