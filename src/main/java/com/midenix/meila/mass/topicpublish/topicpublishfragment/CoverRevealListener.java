/*
 * Mirrors the hide animation: each frame sets the cutter container's top margin, and once it
 * equals headerHeight - screenWidth the cover is shown and stay-scroll is cleared.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;

class CoverRevealListener implements ValueAnimator.AnimatorUpdateListener {
    final FragmentContainerView owner;

    CoverRevealListener(FragmentContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.owner.cutterContainer.getLayoutParams());
        lp.topMargin = ((Integer) animation.getAnimatedValue()).intValue();
        this.owner.cutterContainer.setLayoutParams(lp);
        // Example: headerHeight 100 and screenWidth 1080 give -980. The check is exact, so the
        // actions run only on a frame with exactly that value.
        if (lp.topMargin == FragmentContainerView.headerHeight - MeilaApplication.screenWidth) {
            this.owner.showCutterCover();
            this.owner.albumGrid.setStayScroll(false);
        }
    }
}
