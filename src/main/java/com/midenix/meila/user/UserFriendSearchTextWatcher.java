/*
 * Shows the clear button of the friend search field only while the field holds text, updating it
 * after each edit; the other two callbacks are left empty.
 */
package com.midenix.meila.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class UserFriendSearchTextWatcher implements TextWatcher {
    final UserFriendListBaseActivity activity;

    UserFriendSearchTextWatcher(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // An empty or null Editable hides the button, so text cleared in code hides it as well.
        if (TextUtils.isEmpty(s)) {
            this.activity.clearSearchView.setVisibility(View.GONE);
        } else {
            this.activity.clearSearchView.setVisibility(View.VISIBLE);
        }
    }
}
