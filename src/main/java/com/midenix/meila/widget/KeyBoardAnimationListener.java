/*
 * Hides the product-switch text for the length of an animation.
 */
package com.midenix.meila.widget;

import android.view.View;
import android.view.animation.Animation;

class KeyBoardAnimationListener implements Animation.AnimationListener {
    final MeilaKeyBoardLayout layout;

    KeyBoardAnimationListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // INVISIBLE hides the text but keeps its space while the animation runs. At the end,
        // setProductSwitchVisible is called with GONE.
        layout.productSwitchText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation anim)
    {
        layout.setProductSwitchVisible(View.GONE);
    }
}
