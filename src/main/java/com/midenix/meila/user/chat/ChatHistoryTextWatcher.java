/*
 * Watches the history search box. While it holds text the clear button shows. Once it is emptied,
 * the button hides and the activity rebuilds its list through updateList, leaving search results
 * behind. The before-change and on-change hooks do nothing.
 */
package com.midenix.meila.user.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ChatHistoryTextWatcher implements TextWatcher
{
    final ChatHistoryActivity activity;

    ChatHistoryTextWatcher(ChatHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            activity.clearSearchBtn.setVisibility(View.VISIBLE);
        } else {
        	activity.clearSearchBtn.setVisibility(View.GONE);
            activity.updateList();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
