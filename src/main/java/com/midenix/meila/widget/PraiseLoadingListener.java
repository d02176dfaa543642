/*
 * Listens to the praise view's animation. When the animation with id 0 ends, it sets the view's
 * selected state from its praised flag; start and progress events are ignored.
 */
package com.midenix.meila.widget;

import com.midenix.meila.widget.anim.AnimationBase;

class PraiseLoadingListener implements AnimationBase.AnimationListener {
    final LoadingPraiseView praiseView;

    PraiseLoadingListener(LoadingPraiseView praiseView) {
        this.praiseView = praiseView;
    }

    public void onStart(int id) {
    }

    public void on(float time, float value, int id) {
    }

    public void onEnd(int id) {
        if (id == 0) {
            this.praiseView.setSelected(this.praiseView.praised);
        }
    }
}
