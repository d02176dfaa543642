/*
 * Animates the height of the album list below the header. At a height of 0 or less the list and
 * its mask are removed from layout, and at any positive height both are shown.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.midenix.meila.R;

class HeaderHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final FragmentContainerView owner;

    HeaderHeightListener(FragmentContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        // Full width, and BELOW keeps the list under rl_header.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, value);
        lp.addRule(RelativeLayout.BELOW, R.id.rl_header);
        this.owner.albumListView.setLayoutParams(lp);
        // Testing <= 0 rather than == 0 also hides both views for any negative frame value.
        if (value <= 0) {
            this.owner.albumListView.setVisibility(View.GONE);
            this.owner.albumMask.setVisibility(View.GONE);
            return;
        }
        this.owner.albumListView.setVisibility(View.VISIBLE);
        this.owner.albumMask.setVisibility(View.VISIBLE);
    }
}
