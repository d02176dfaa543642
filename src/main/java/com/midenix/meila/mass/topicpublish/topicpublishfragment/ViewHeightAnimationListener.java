/*
 * Animation listener that sets a view's height on each frame of a slide animation and can hide the
 * view once it reaches its end height.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;

import com.midenix.meila.widget.easing.SlideAnimator;

class ViewHeightAnimationListener implements SlideAnimator.SlideListener {

    final PublishFragment fragment;
    final View view;
    final int startHeight;
    final int endHeight;
    final boolean hideWhenDone;

    ViewHeightAnimationListener(PublishFragment fragment, View view, int startHeight, int endHeight, boolean hideWhenDone) {
        this.fragment = fragment;
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.hideWhenDone = hideWhenDone;
    }

    @Override
    public void on(float progress, float minValue, float maxValue, float originalMinValue, float originalMaxValue) {
        // The current value, truncated to int, is used as the height, and the third argument is
        // the distance between start and end; start 0 and end 300 give 300.
        fragment.setLayoutParamsWithMargin(view, (int) minValue, Math.abs(startHeight - endHeight));
        // The view is hidden only when hideWhenDone is set and the truncated value equals
        // endHeight exactly; with end 0, a value of 0.4 truncates to 0 and hides it.
        if ((int) minValue == endHeight && hideWhenDone) {
            view.setVisibility(View.GONE);
        }
    }
}
