/*
 * Click handler for the club detail screen. Only the left icon reacts, by going back, and every
 * other view id is ignored.
 */
package com.midenix.meila.club;

import android.view.View;

import com.midenix.meila.R;

class ClubDetailClickListener implements View.OnClickListener {

	final ClubDetailActivity activity;

	ClubDetailClickListener(ClubDetailActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			activity.back();
			break;
		}
	}
}
