/*
 * Seeks the video only when the user moves the seek bar; progress changes made by code are only
 * logged.
 */
package com.midenix.meila.widget;

import android.util.Log;
import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.e(playerView.logTag, new StringBuilder().append("onProgressChanged:")
				.append(progress).toString());
		if (fromUser) {
			playerView.showController();
			// The progress value is stored and sought after subtracting progressOffset.
			playerView.currentPosition = progress - playerView.progressOffset;
			// For example, progress 1500 with an offset of 1000 seeks to 500 ms.
			if (playerView.videoView != null) {
				playerView.videoView.seekTo(playerView.currentPosition);
			}
			// Message 1 refreshes the progress at once and reschedules the refresh loop.
			playerView.handler.sendEmptyMessage(1);
		}
	}

	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	public void onStopTrackingTouch(SeekBar seekbar) {
	}
	final VideoPlayerView playerView;

	VideoSeekBarListener(VideoPlayerView view) {
		playerView = view;
	}
}
