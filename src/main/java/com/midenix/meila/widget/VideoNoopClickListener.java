/*
 * Click listener whose handler does nothing; it only keeps the player view.
 */
package com.midenix.meila.widget;

import android.view.View;

class VideoNoopClickListener implements View.OnClickListener {
	public void onClick(View v) {
	}
	final VideoPlayerView playerView;
	VideoNoopClickListener(VideoPlayerView view) {
		playerView = view;
	}
}
