/*
 * Calls back() on the More Apps screen when left_iv is clicked. Clicks on any other view do
 * nothing.
 */
package com.midenix.meila.user.more;

import android.view.View;

import com.midenix.meila.R;

class MoreAppBackClickListener implements View.OnClickListener {
	final MoreAppActivity activity;

	MoreAppBackClickListener(MoreAppActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			activity.back();
			break;
		
		default:
		break;
		}
	}
}
