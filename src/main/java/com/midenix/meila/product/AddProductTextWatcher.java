/*
 * Forwards every edit of the watched text to the add-product activity; the two callbacks that run
 * before the change do nothing.
 */
package com.midenix.meila.product;

import android.text.Editable;
import android.text.TextWatcher;

class AddProductTextWatcher implements TextWatcher {

    final AddProductActivity activity;

    AddProductTextWatcher(AddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each change, including one that empties the field, so the option layout is
        // requested on any edit.
        activity.showOptLayout();
    }
}
