package com.midenix.meila.home.video;

import android.content.res.Configuration;

import com.midenix.meila.widget.VideoPlayerView;

/**
 * Links player events to page state and orientation.
 */
class VideoPlayerEventListener implements VideoPlayerView.OnVideoProgressListener {
	final VideoDetailActivity activity;

	VideoPlayerEventListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int seconds) {
		activity.lastSeconds = seconds;
		// Each progress tick moves the refer list to the matching time.
		activity.syncScrollToTime(activity.lastSeconds);
	}

	@Override
	public void onReplay() {
		// Replay and prepare report the same start state as a fresh start.
		activity.loadDetail(VideoDetailActivity.LoadPhase.start);
	}

	@Override
	public void onPrepared() {
		activity.loadDetail(VideoDetailActivity.LoadPhase.start);
	}

	@Override
	public void onComplete() {
		activity.loadDetail(VideoDetailActivity.LoadPhase.finish);
	}

	@Override
	public void onClickFullSrceen(boolean isNowFullScreen) {
		// The flag is the mode the player asks for, so a page leaving full screen goes portrait here.
		if (!isNowFullScreen) {
			activity.setPortrait();
		} else {
			activity.setLandscape();
		}
		// The player gets the new state, which is the flag it reported.
		activity.videoPlayerView.onFullScreenChanged(isNowFullScreen);
	}

	@Override
	public void onShowBtn() {
		// Share buttons appear only in portrait and only while the header is hidden.
		if (!activity.isHeaderVisible && activity.orientationMode == Configuration.ORIENTATION_PORTRAIT) {
			activity.showShareButtons();
		}
	}

	@Override
	public void onHideBtn() {
		activity.hideShareButtons();
	}
}
