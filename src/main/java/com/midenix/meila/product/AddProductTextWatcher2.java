package com.midenix.meila.product;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any text change shows the option layout; only afterTextChanged acts.
 */
class AddProductTextWatcher2 implements TextWatcher {
    final AddProductActivity activity;
    AddProductTextWatcher2(AddProductActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.showOptLayout();
    }

}
