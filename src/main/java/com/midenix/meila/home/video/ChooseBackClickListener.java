/*
 * Routes clicks from the choose screen's header to VideoChooseActivity, calling back() only for
 * the left image view and ignoring every other id.
 */
package com.midenix.meila.home.video;

import android.view.View;

import com.midenix.meila.R;

class ChooseBackClickListener implements View.OnClickListener{

	final VideoChooseActivity activity;
	ChooseBackClickListener(VideoChooseActivity activity){
		this.activity=activity;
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
