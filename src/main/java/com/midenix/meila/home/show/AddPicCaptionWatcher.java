/*
 * Caps the caption in the activity's content field at 20 characters: longer text is cut back to
 * its first 20 characters and the user gets a toast hint.
 */
package com.midenix.meila.home.show;

import android.text.Editable;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class AddPicCaptionWatcher implements TextWatcher {
    final AddPicActivity activity;

    AddPicCaptionWatcher(AddPicActivity activity) {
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
        // Example: a 25-character paste keeps characters 0 to 19. A later callback for the
        // 20-character result fails this check, so the trimming does not repeat.
        if (s.length() > 20) {
            this.activity.contentEdit.setText(s.subSequence(0, 20));
            // Places the cursor after the last kept character.
            this.activity.contentEdit.setSelection(20);
            ToastUtil.displayToast(this.activity.currentActivity, R.string.show_beauty_upload_toast_hint);
        }
    }
}
