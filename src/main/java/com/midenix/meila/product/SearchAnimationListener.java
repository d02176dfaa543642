package com.midenix.meila.product;

import android.view.animation.Animation;

/**
 * Starts the search for its key once the suggestion list has slid out.
 */
class SearchAnimationListener implements Animation.AnimationListener {
	final InputSearchActivity activity;
	final String key;

	SearchAnimationListener(InputSearchActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// animating is true from the slide's start to its end.
		activity.animating = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animating = false;
		// The flag is cleared before searching, so the search never runs while marked as
		// animating.
		activity.startSearch(key);
	}
}
