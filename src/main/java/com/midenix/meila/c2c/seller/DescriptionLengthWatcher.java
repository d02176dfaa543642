/*
 * Shows a remaining-characters counter once the description passes 246 characters and hides it
 * otherwise. The count is taken against 256; for example, 250 characters shows 6.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DescriptionLengthWatcher implements TextWatcher {
    final WareAddDescriptionActivity activity;

    DescriptionLengthWatcher(WareAddDescriptionActivity wareAddDescriptionActivity) {
        this.activity = wareAddDescriptionActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 246) {
            activity.lengthText.setVisibility(View.VISIBLE);
        } else {
            activity.lengthText.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // onTextChanged has already made the counter visible at this length, so only its text is
        // set here.
        if (s.length() > 246) {
            activity.lengthText.setText(String.valueOf(256 - s.length()));
        }
    }
}
