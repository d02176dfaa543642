package com.midenix.meila.mass.beautymakeup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the title box; the title is read and checked only when publishing, so typing changes
 * nothing.
 */
class TitleTextWatcher implements TextWatcher {
    final MakeupPublishActivity activity;

    TitleTextWatcher(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Kept empty. Anything added here would run on every keystroke, while the title is read only
     * at publish time.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
