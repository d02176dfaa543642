/*
 * Slides the cutter container while an animation runs by setting its top margin to each animated
 * integer. When the margin reaches exactly 0, the cutter cover is hidden and the grid's
 * stay-scroll flag is cleared.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class CoverHideListener implements ValueAnimator.AnimatorUpdateListener {
    final FragmentContainerView owner;

    CoverHideListener(FragmentContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Copying the current params keeps width and height, so only topMargin changes per frame.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.owner.cutterContainer.getLayoutParams());
        // The cast requires the animator to produce Integer values.
        lp.topMargin = ((Integer) animation.getAnimatedValue()).intValue();
        this.owner.cutterContainer.setLayoutParams(lp);
        if (lp.topMargin == 0) {
            this.owner.hideCutterCover();
            this.owner.albumGrid.setStayScroll(false);
        }
    }
}
