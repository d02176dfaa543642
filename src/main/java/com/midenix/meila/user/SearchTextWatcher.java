/*
 * Text watcher that shows the clear-search button whenever the search field has text and hides it
 * when the field is empty. Only afterTextChanged does any work.
 */
package com.midenix.meila.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final UserListActivityBase activity;

    SearchTextWatcher(UserListActivityBase userListActivityBase) {
        this.activity = userListActivityBase;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            // GONE, unlike INVISIBLE, also frees the button's space in the layout.
            this.activity.clearSearchButton.setVisibility(View.GONE);
        } else {
            this.activity.clearSearchButton.setVisibility(View.VISIBLE);
        }
    }
}
