package com.midenix.meila.widget;

import android.text.TextUtils;
import android.view.View;

/**
 * Starts playback again, hides the replay overlay and shows the title. A null or empty title shows
 * as "".
 */
class VideoReplayClickListener implements android.view.View.OnClickListener {
	public void onClick(View v) {
		playerView.playVideo();
		playerView.coverView.setVisibility(View.GONE);
		playerView.replayTv.setVisibility(View.GONE);
		playerView.titleTv.setVisibility(View.VISIBLE);
		playerView.titleTv.setText(TextUtils.isEmpty(playerView.videoTitle) ? "" : playerView.videoTitle);
		if (playerView.playerListener != null) {
			playerView.playerListener.onReplay();
		}
	}
	final VideoPlayerView playerView;

	VideoReplayClickListener(VideoPlayerView view) {
		playerView = view;
	}
}
