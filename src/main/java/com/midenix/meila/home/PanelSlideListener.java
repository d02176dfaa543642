package com.midenix.meila.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide of a panel: the panel is left without the animation, and a panel that slid out
 * is hidden.
 */
public class PanelSlideListener implements Animation.AnimationListener {
    private final View panel;
    private final boolean slidOut;

    public PanelSlideListener(View panel, boolean slidOut) {
        this.panel = panel;
        this.slidOut = slidOut;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Leaves the panel at its own layout position once the animation stops.
        panel.clearAnimation();
        if (slidOut) {
            // A panel that slid in stays visible.
            panel.setVisibility(View.GONE);
        }
    }
}
