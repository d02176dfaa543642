/*
 * Routes clicks from the video screen's header to VideoActivity, calling back() only for the left
 * image view and ignoring every other id.
 */
package com.midenix.meila.home.video;

import android.view.View;

import com.midenix.meila.R;

class VideoBackClickListener implements View.OnClickListener{

	final VideoActivity activity;
	VideoBackClickListener(VideoActivity activity){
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
