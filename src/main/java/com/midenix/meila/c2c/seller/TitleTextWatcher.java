/*
 * Caps the publishing activity's title at 50 characters, measured after trimming. Once over, it
 * shows a toast and deletes the last character, which fires the watcher again until the title
 * fits.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class TitleTextWatcher implements TextWatcher {
    final PublishCommodityActivity activity;

    TitleTextWatcher(PublishCommodityActivity activity) {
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
        // Reads titleInput rather than s, so a 51-character trimmed title triggers one deletion.
        if (this.activity.titleInput.getText().toString().trim().length() > 50) {
            ToastUtil.displayToast(this.activity, this.activity.getResources().getString(R.string.publish_tips_title_max_length));
            s.delete(s.length() - 1, s.length());
        }
    }
}
