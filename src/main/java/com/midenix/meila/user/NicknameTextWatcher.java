/*
 * Shows a clear icon while the nickname field holds text and hides it with GONE when the field is
 * empty, checking after every edit. Each constructor binds the watcher to the clear view of
 * UserNicknameEditActivity or of UserCompleteInfoActivity.
 */
package com.midenix.meila.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NicknameTextWatcher implements TextWatcher{
    /**
     * Read once at construction, so the activity's clear view must already be set when the watcher
     * is created.
     */
    final View clearIcon;
    NicknameTextWatcher(UserNicknameEditActivity activityBase) {
        clearIcon = activityBase.clearIcon;
    }
    NicknameTextWatcher(UserCompleteInfoActivity activityBase) {
        clearIcon = activityBase.nicknameClearView;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }
}
