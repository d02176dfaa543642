/*
 * Keeps the search button's label in step with the input: the search text while it holds
 * something, the cancel text while it is empty.
 */
package com.midenix.meila.mass.usermass;

import android.text.Editable;
import android.text.TextWatcher;

import com.midenix.meila.R;

class MemberSearchTextWatcher implements TextWatcher {

    final MassMemberManageActivity activity;

    MemberSearchTextWatcher(MassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text is trimmed first, so input of only spaces counts as empty and shows the cancel
        // label, as does null; any other character shows the search label.
        if (s != null && !s.toString().trim().equals("")) {
            activity.searchButton.setText(activity.getResources().getString(R.string.search));
        } else {
            activity.searchButton.setText(activity.getResources().getString(R.string.cancel));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
