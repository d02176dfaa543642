package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.midenix.meila.R;

/**
 * Animates the album list height. A value of 0 or less hides the list and its mask, and any
 * positive value shows both.
 */
class HeaderHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final FragmentContainerView owner;

    HeaderHeightListener(FragmentContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        // -1 is MATCH_PARENT width. Rule 3 is RelativeLayout.BELOW, which keeps the list under
        // rl_header.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, value);
        lp.addRule(3, R.id.rl_header);
        this.owner.albumListView.setLayoutParams(lp);
        if (value <= 0) {
            this.owner.albumListView.setVisibility(8);
            this.owner.albumMask.setVisibility(8);
            return;
        }
        this.owner.albumListView.setVisibility(0);
        this.owner.albumMask.setVisibility(0);
    }
}
