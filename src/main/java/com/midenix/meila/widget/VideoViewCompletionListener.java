/*
 * On completion, sets both current and target state to 5 and hides the media controller. It then
 * forwards the event to the view's own completion listener, passing the view's player rather than
 * mp.
 */
package com.midenix.meila.widget;

import android.media.MediaPlayer;

class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {
	public void onCompletion(MediaPlayer mp) {
		// 5: playback completed
		videoView.currentState = 5;
        videoView.targetState = 5;
        if (videoView.mediaController != null) {
                videoView.mediaController.hide();
        }
        if (videoView.onCompletionListener != null) {
                videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
        }
	}
	final VideoView videoView;
	VideoViewCompletionListener(VideoView view) {
		videoView = view;
	}
}
