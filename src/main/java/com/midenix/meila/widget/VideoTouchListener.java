/*
 * Passes every touch on the player to its gesture detector and always reports the event as
 * handled.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent event) {
		playerView.gestureDetector.onTouchEvent(event);
		return true;
	}
	final VideoPlayerView playerView;

	VideoTouchListener(VideoPlayerView view) {
		playerView = view;
	}
}
