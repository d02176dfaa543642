/*
 * Handles toolbar clicks on the select-tag screen. The left icon returns selectedTags as the
 * "data" extra with result code 2001 and closes the screen. The clear icon empties the search
 * field and hides the keyboard.
 */
package com.midenix.meila.mass.topicpublish;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

import java.io.Serializable;

class SelectTagToolbarListener
    implements android.view.View.OnClickListener
{
    final SelectTagActivity activity;

    SelectTagToolbarListener(SelectTagActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.left_iv:
            Intent data = new Intent();
            // The list is passed through the Serializable overload of putExtra, so the cast must
            // succeed at runtime.
            data.putExtra("data", (Serializable)activity.selectedTags);
            activity.currentActivity.setResult(2001, data);
            activity.back();
            break;

        case R.id.txt_search_clear:
            activity.searchEditText.setText("");
            activity.hideKeyboard();
            break;
        }
    }
}
