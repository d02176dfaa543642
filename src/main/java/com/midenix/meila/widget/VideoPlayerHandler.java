package com.midenix.meila.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 hides the controls only while playStatus is 1. Message 1 drops any queued refresh
 * before rescheduling, so only one refresh loop runs.
 */
class VideoPlayerHandler extends Handler {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 2:
				if (playerView.playStatus == 1) {
					playerView.hideController();
				}
				break;
			case 1:
				playerView.handler.removeMessages(1);
				playerView.updateProgress();
				playerView.handler.sendEmptyMessageDelayed(1, playerView.progressDelay);
				break;
		}
	}
	final VideoPlayerView playerView;
	VideoPlayerHandler(VideoPlayerView view) {
		super();
		playerView = view;
	}
}
