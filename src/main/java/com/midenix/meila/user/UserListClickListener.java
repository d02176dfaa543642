/*
 * Click handler for the user list screen that dispatches on view id. The clear button empties the
 * search field, both right buttons share doRightBtnClicked(), and the left icon and the
 * cancel-search button both go back.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserListClickListener implements View.OnClickListener {
    final UserListActivityBase activity;

    UserListClickListener(UserListActivityBase userListActivityBase) {
        this.activity = userListActivityBase;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_search_clear:
                this.activity.searchEdit.setText("");
                return;
            case R.id.right_btn:
            case R.id.right2:
                this.activity.doRightBtnClicked();
                return;
            case R.id.left_iv:
            case R.id.tv_cancel_search:
                this.activity.back();
                return;
            default:
                return;
        }
    }
}
