package com.midenix.meila.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the input's clear icon as its text becomes empty or not.
 */
class InputTextWatcher implements TextWatcher {
    final ManulInputEditText editText;

    InputTextWatcher(ManulInputEditText editText) {
        this.editText = editText;
    }

    /**
     * Only the text after an edit matters, so the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, setText included, so the clear icon always follows the current
        // text.
        editText.updateDrawables();
    }
}
