/*
 * Clears the nickname EditText's editable text in place, so the change passes through the field's
 * text watchers just as typed input would.
 */
package com.midenix.meila.user;

import android.view.View;

class NicknameClearClickListener implements View.OnClickListener {
    final UserNicknameEditActivity activity;
    NicknameClearClickListener(UserNicknameEditActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        activity.nicknameEdit.getEditableText().clear();
    }
}
