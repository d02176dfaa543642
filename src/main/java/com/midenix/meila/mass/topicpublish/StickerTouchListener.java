package com.midenix.meila.mass.topicpublish;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap outside the sticker content slides it away and closes the page.
 */
class StickerTouchListener implements View.OnTouchListener
{
    final StickerSelectActivity activity;

    StickerTouchListener(StickerSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only a finger lifted outside the content closes the page.
        if (event.getAction() == MotionEvent.ACTION_UP && !activity.isInsideContent((int) event.getX(), (int) event.getY()))
        {
            activity.contentLayout.startAnimation(activity.hideAnimation);
        }
        // true takes every touch, so nothing beneath the page gets it.
        return true;
    }
}
