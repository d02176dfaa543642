/*
 * Shows the search clear button while the search box holds text. When the box is empty it hides
 * the button and leaves search mode. Only afterTextChanged acts.
 */
package com.midenix.meila.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class UserSearchTextWatcher implements TextWatcher {
    final UserChooseActivity activity;
    UserSearchTextWatcher(UserChooseActivity _activity){
        activity = _activity;
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            activity.searchClearView.setVisibility(View.VISIBLE);
        } else {
            activity.searchClearView.setVisibility(View.GONE);
            // The check only skips the write when searchMode is already false.
            if (activity.searchMode) {
                activity.searchMode = false;
            }
        }
    }
}
