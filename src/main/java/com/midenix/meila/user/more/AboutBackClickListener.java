/*
 * Sends a click to the About screen's back action, using the activity given at construction.
 */
package com.midenix.meila.user.more;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutBackClickListener(AboutActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.back();
	}
}
