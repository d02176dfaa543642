package com.midenix.meila.user;

import android.view.animation.Animation;

/**
 * The fade ends the badge's animation: the badge is left as it is drawn.
 */
class FadeAnimationListener implements Animation.AnimationListener {
	final MeActivity activity;

	FadeAnimationListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing the finished fade lets the badge draw from its own view state again.
		activity.girlBadgeView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
