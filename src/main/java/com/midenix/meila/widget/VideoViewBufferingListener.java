/*
 * Stores the media player's latest buffering percentage on the video view.
 */
package com.midenix.meila.widget;

import android.media.MediaPlayer;

class VideoViewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		videoView.bufferPercentage = percent;
	}
	final VideoView videoView;
	VideoViewBufferingListener(VideoView view) {
		videoView = view;
	}
}
