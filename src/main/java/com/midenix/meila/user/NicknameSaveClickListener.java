/*
 * Saves a new nickname from UserNicknameEditActivity. The field's text is trimmed, and a blank
 * result, even one made only of spaces, shows a hint toast and saves nothing.
 */
package com.midenix.meila.user;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class NicknameSaveClickListener implements View.OnClickListener {
    final UserNicknameEditActivity activity;
    NicknameSaveClickListener(UserNicknameEditActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        String nickname = activity.nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.displayToastCenter(activity.currentActivity, R.string.toast_name_setting_worng_hit);
        } else {
            // Written to user before saveNickname is called, so the save sees the new value.
            activity.user.nickname = nickname;
            activity.saveNickname();
        }
    }
}
