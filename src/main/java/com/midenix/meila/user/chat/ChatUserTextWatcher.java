/*
 * Shows the clear button of the user search box while it holds text. When the box is emptied, it
 * hides the button and brings back the full friend list through refreshList, replacing any search
 * result on screen.
 */
package com.midenix.meila.user.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ChatUserTextWatcher implements TextWatcher
{
    final ChatUserActivity activity;

    ChatUserTextWatcher(ChatUserActivity activity) { this.activity = activity; }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            activity.clearSearchView.setVisibility(View.VISIBLE);
        } else {
            activity.clearSearchView.setVisibility(View.GONE);
            activity.refreshList();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}    
}
