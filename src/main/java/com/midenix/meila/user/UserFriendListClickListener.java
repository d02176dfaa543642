/*
 * Routes clicks on the friend list screen: two views go back, two run the right-button action, the
 * clear button empties the search field, and the blank page sends message 0 to the activity's
 * handler.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserFriendListClickListener implements View.OnClickListener {
    final UserFriendListBaseActivity activity;

    UserFriendListClickListener(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
            case R.id.tv_cancel_search:
                this.activity.back();
                break;
            case R.id.right2:
            case R.id.right_btn:
                this.activity.doRightBtnClicked();
                break;
            case R.id.txt_search_clear:
                this.activity.searchEdit.setText("");
                break;
            case R.id.blank_page:
                // This is the same message 0 that load-more, refresh and search send.
                this.activity.handler.sendEmptyMessage(0);
                break;
            default:
        }
    }
}
