package com.midenix.meila.widget;

import com.midenix.meila.widget.anim.AnimationBase;

/**
 * Applies the praised state only once animation 0 has finished.
 */
class PraiseLoadingListener implements AnimationBase.AnimationListener {
    final LoadingPraiseView praiseView;

    PraiseLoadingListener(LoadingPraiseView loadingPraiseView) {
        this.praiseView = loadingPraiseView;
    }

    public void onStart(int i) {
    }

    public void on(float f, float f2, int i) {
    }

    public void onEnd(int i) {
        if (i == 0) {
            // Setting the selection at the end keeps the icon from flipping mid-animation.
            this.praiseView.setSelected(this.praiseView.praised);
        }
    }
}
