/*
 * Only afterTextChanged does any work; the other two callbacks are left empty, so the hint follows
 * whatever the title holds after each edit, including text pasted in or set from code.
 */
package com.midenix.meila.mass.topicpublish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the hint under the title only while the title is empty.
 */
class TitleTextWatcher implements TextWatcher
{
    final TopicPublishActivity activity;

    TitleTextWatcher(TopicPublishActivity activity)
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
        // hintText may be unset when the watcher fires, so nothing happens then; typing one
        // character hides the hint, and erasing back to zero characters shows it again.
        if (activity.hintText != null)
        {
            activity.hintText.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
