/*
 * Routes clicks on the video detail screen by view id to going back, playback, sharing, starting
 * VideoActivity with a null argument, or toggling the related-items expansion; other ids are
 * ignored.
 */
package com.midenix.meila.home.video;

import android.view.View;

import com.midenix.meila.R;

class VideoDetailClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoDetailClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_iv:
		case R.id.left_iv_in_video:
			// Goes back only when checkInputDonotExit returns false.
			if (!activity.checkInputDonotExit())
				activity.back();
			break;
		case R.id.video_banner_iv:
		case R.id.video_play_btn:
			activity.playVideo();
			break;
		case R.id.share_iv_in_video:
		case R.id.right1:
			activity.doShare();
			break;
		case R.id.part_header_navi_2:
			activity.startActivity(VideoActivity.getStartActIntent(activity.currentActivity, null));
			break;
		case R.id.expand_iv:
			activity.toggleReferExpand();
			break;
		}
	}
}
