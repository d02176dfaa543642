/*
 * Starts a friend search when the keyboard's search action is pressed: input that is blank after
 * trimming shows a toast, otherwise loadingMore is cleared and handler message 0 is sent.
 */
package com.midenix.meila.user;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.midenix.meila.util.ToastUtil;

class UserFriendSearchEditorListener implements TextView.OnEditorActionListener {
    final UserFriendListBaseActivity activity;

    UserFriendSearchEditorListener(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(this.activity.searchEdit.getText().toString().trim())) {
                ToastUtil.displayToast(this.activity.currentActivity, "请输入搜索关键字");
            } else {
                this.activity.loadingMore = false;
                this.activity.handler.sendEmptyMessage(0);
            }
        }
        // Returning true consumes every editor action, search or not, so the keyboard's default
        // handling does not run.
        return true;
    }
}
