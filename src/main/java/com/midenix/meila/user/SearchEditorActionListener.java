/*
 * Editor-action listener for the user-list search box. When the search key is pressed and the
 * trimmed text is empty, it shows a toast asking for a keyword. Otherwise it clears loadingMore
 * and posts message 0 to start a fresh search.
 */
package com.midenix.meila.user;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.midenix.meila.util.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final UserListActivityBase activity;

    SearchEditorActionListener(UserListActivityBase userListActivityBase) {
        this.activity = userListActivityBase;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(this.activity.searchEdit.getText().toString().trim())) {
                ToastUtil.displayToast(this.activity.currentActivity, "请输入搜索关键字");
            } else {
                this.activity.loadingMore = false;
                this.activity.messageHandler.sendEmptyMessage(0);
            }
        }
        // Every action is reported as handled, including ones that are not the search key.
        return true;
    }
}
