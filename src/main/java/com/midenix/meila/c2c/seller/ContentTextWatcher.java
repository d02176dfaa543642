/*
 * Caps the publishing activity's description at 200 characters: after each edit it checks the
 * trimmed length and, once it is over, shows a toast and drops one character.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class ContentTextWatcher implements TextWatcher {
    final PublishCommodityActivity activity;

    ContentTextWatcher(PublishCommodityActivity activity) {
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
        // Reads descriptionInput rather than s and trims first, so leading or trailing spaces
        // don't count; 201 trimmed characters triggers the cut.
        if (this.activity.descriptionInput.getText().toString().trim().length() > 200) {
            ToastUtil.displayToast(this.activity, this.activity.getResources().getString(R.string.publish_tips_content_max_length));
            // Editing s inside afterTextChanged fires this watcher again, so the check repeats
            // until the trimmed length is 200 or less.
            s.delete(s.length() - 1, s.length());
        }
    }
}
