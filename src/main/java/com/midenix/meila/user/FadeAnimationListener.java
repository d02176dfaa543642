package com.midenix.meila.user;

import android.view.animation.Animation;

/**
 * After the badge's fade the zoom starts again, as long as the badge animation is still due.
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
		if (activity.isNeedAnimation()) {
			activity.girlBadgeView.startAnimation(activity.zoomAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
