/*
 * Click handler that sends every click straight to the club brand activity's back method.
 */
package com.midenix.meila.club;

import android.view.View;

class ClubBrandBackClickListener implements View.OnClickListener {

	final ClubBrandActivity activity;

	ClubBrandBackClickListener(ClubBrandActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
