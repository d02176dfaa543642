/*
 * Chains the badge's two animations: when the zoom ends, the activity's fade starts on the same
 * badge view. Start and repeat events are ignored.
 */
package com.midenix.meila.user;

import android.view.animation.Animation;

/**
 * The badge's zoom is followed by its fade.
 */
class ZoomAnimationListener implements Animation.AnimationListener {
	final MeActivity activity;

	ZoomAnimationListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.girlBadgeView.startAnimation(activity.fadeAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
