/*
 * Adopts the player's reported video size rather than the width and height arguments. When both
 * are non-zero it fixes the surface to that size and requests a layout. Any exception is printed
 * and ignored.
 */
package com.midenix.meila.widget;

import android.media.MediaPlayer;

class VideoViewSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		try {
			videoView.videoWidth = mp.getVideoWidth();
			videoView.videoHeight = mp.getVideoHeight();
			if(videoView.videoWidth != 0 && videoView.videoHeight != 0){
				videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
				videoView.requestLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	final VideoView videoView;
	VideoViewSizeChangedListener(VideoView view) {
		videoView = view;
	}
}
