/*
 * Keeps CommonWorksAdapter's animating flag true from the start of an animation until its end.
 * When the animation ends, it asks the adapter to refresh its rows; a repeat changes nothing.
 */
package com.midenix.meila.adapter;

import android.view.animation.Animation;

class MassVtalkAnimationListener implements Animation.AnimationListener {
    final CommonWorksAdapter adapter;

    MassVtalkAnimationListener(CommonWorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        adapter.animating=true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.notifyDataSetChanged();
        adapter.animating=false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
