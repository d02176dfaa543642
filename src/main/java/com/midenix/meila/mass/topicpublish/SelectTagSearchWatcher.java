/*
 * Watches the tag search field. Each change toggles the clear button by whether the field holds
 * text. After the edit, it updates the tag area, stores the trimmed keyword, sends message 0 to
 * the handler and scrolls the list to the top.
 */
package com.midenix.meila.mass.topicpublish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SelectTagSearchWatcher
    implements TextWatcher
{
    final SelectTagActivity activity;

    SelectTagSearchWatcher(SelectTagActivity activity)
    {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The untrimmed text decides the button, so a field holding only spaces still shows it.
        if(!activity.searchEditText.getText().toString().isEmpty())
            activity.clearSearchButton.setVisibility(View.VISIBLE);
        else
            activity.clearSearchButton.setVisibility(View.GONE);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void afterTextChanged(Editable s)
    {
        activity.updateExistingTagsVisibility();
        activity.keyword = activity.searchEditText.getText().toString().trim();
        activity.handler.sendEmptyMessage(0);
        activity.listView.setSelection(0);
    }
}
