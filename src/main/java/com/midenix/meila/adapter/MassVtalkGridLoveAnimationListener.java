/*
 * Keeps MassVtalkAdapter.animating true from the start of an animation to its end. The like click
 * handlers read that flag and drop taps in between.
 */
package com.midenix.meila.adapter;

import android.view.animation.Animation;

/**
 * Tracks the love animation, keeping the list from refreshing mid-animation.
 */
class MassVtalkGridLoveAnimationListener implements Animation.AnimationListener {
    MassVtalkAdapter owner;

    MassVtalkGridLoveAnimationListener(MassVtalkAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    /**
     * A repeat changes nothing, so the flag stays set across repeats.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Refreshes before clearing the flag, so the like state shows after the animation ends.
        owner.notifyDataSetChanged();
        owner.animating = false;
    }
}
