/*
 * Ends the sticker page from the hide animation's end hook, so the page goes back only after the
 * slide-out has played. The start and repeat hooks do nothing.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.animation.Animation;

/**
 * Closes the sticker page once its content has slid away.
 */
class HideAnimationListener implements Animation.AnimationListener
{
    final StickerSelectActivity activity;

    HideAnimationListener(StickerSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.back();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
