/*
 * Sets the activity's contentEdited flag after every change to the watched text; the two other
 * TextWatcher hooks do nothing.
 */
package com.midenix.meila.mass.topicpublish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Notes that the topic's text was touched.
 */
class ContentTextWatcher implements TextWatcher
{
    final TopicPublishActivity activity;

    ContentTextWatcher(TopicPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Deleting text or clearing the box also lands here, so it counts as an edit too.
        activity.contentEdited = true;
    }
}
