/*
 * Routes clicks on the user choose screen by view id. It handles back, the right button action,
 * clearing the search box, and cancelling search through onKeywordChanged; other ids are ignored.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserChooseClickListener implements View.OnClickListener {
    final UserChooseActivity activity;
    UserChooseClickListener(UserChooseActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
        case R.id.left_iv:
            activity.back();
            break;
        case R.id.right_btn:
            activity.doRightBtnClicked();
            break;
        case R.id.txt_search_clear:
            activity.searchEdit.setText("");
            break;
        case R.id.cancel_search_btn:
            activity.onKeywordChanged();
            break;
        }
    }
}
