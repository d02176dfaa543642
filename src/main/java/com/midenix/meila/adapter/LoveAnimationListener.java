/*
 * Tracks the adapter's love animation. The animating flag is true while the animation runs, which
 * makes canRefresh return false. At the end the list is redrawn before the flag is cleared.
 */
package com.midenix.meila.adapter;

import android.view.animation.Animation;

class LoveAnimationListener implements Animation.AnimationListener {
    final MassVtalkListAdapter adapter;

    LoveAnimationListener(MassVtalkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        adapter.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.notifyDataSetChanged();
        adapter.animating = false;
    }
}
