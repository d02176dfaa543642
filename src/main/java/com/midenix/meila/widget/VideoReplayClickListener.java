/*
 * Restarts playback when replay is clicked. It shows the video name in the loading text, or empty
 * text when the name is unset, and tells the progress listener about the replay.
 */
package com.midenix.meila.widget;

import android.text.TextUtils;
import android.view.View;

class VideoReplayClickListener implements android.view.View.OnClickListener {
	public void onClick(View v) {
		playerView.playVideo();
		playerView.loadingView.setVisibility(View.GONE);
		playerView.replayText.setVisibility(View.GONE);
		playerView.loadingText.setVisibility(View.VISIBLE);
		playerView.loadingText.setText(TextUtils.isEmpty(playerView.videoName) ? "" : playerView.videoName);
		if (playerView.progressListener != null) {
			playerView.progressListener.onReplay();
		}
	}
	final VideoPlayerView playerView;

	VideoReplayClickListener(VideoPlayerView view) {
		playerView = view;
	}
}
