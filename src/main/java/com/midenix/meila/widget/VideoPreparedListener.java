/*
 * When the media player is prepared, sizes the seek bar around the duration and restores the
 * position. It then starts the progress loop, notifies the listener, hides the cover and shows the
 * controls.
 */
package com.midenix.meila.widget;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	public void onPrepared(MediaPlayer mp) {
		Log.e(playerView.logTag, "onPrepared........");
		playerView.duration = mp.getDuration();
		// The offset pads the bar at each end by the time under the thumb: a 60000 ms video,
		// thumbOffset 10 and a 600 px track give 1000, so the maximum is 62000.
		playerView.progressOffset = playerView.duration * playerView.thumbOffset
				/ (MeilaApplication.screenWidth - ToastUtil.dip2px(playerView.context, 130f));
		playerView.seekBar.setThumbOffset(playerView.thumbOffset);
		playerView.seekBar.setMax(playerView.duration + playerView.progressOffset * 2);
		// A zero position is replaced by the player's own position; a non-zero one is kept and
		// sought to.
		if (playerView.currentPosition == 0) {
			playerView.currentPosition = mp.getCurrentPosition();
		}
		playerView.seekBar.setProgress(playerView.currentPosition + playerView.progressOffset);
		mp.seekTo(playerView.currentPosition);
		playerView.handler.sendEmptyMessage(1);
		if (playerView.playerListener != null) {
			playerView.playerListener.onPrepared();
		}
		playerView.coverView.setVisibility(View.GONE);
		playerView.coverView.setBackgroundColor(playerView.getResources().getColor(
				R.color.half_transparent));
		playerView.showController();
	}
	final VideoPlayerView playerView;
	VideoPreparedListener(VideoPlayerView view) {
		playerView = view;
	}
}
