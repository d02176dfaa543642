package com.midenix.meila.mass.topicpublish;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the text box scroll its own text: the page around it keeps its hands off while a finger is
 * down in the box.
 */
class ContentTouchListener implements View.OnTouchListener
{
    final TopicPublishActivity activity;

    ContentTouchListener(TopicPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Down and move keep the parent from taking the gesture; up or cancel hands it back.
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (v.getParent() != null)
        {
            v.getParent().requestDisallowInterceptTouchEvent(!up);
        }
        // false leaves the touch to the box itself, so it still scrolls its text.
        return false;
    }
}
