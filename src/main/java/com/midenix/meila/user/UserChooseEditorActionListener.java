/*
 * On the keyboard search action, sends handler message 0 for a blank keyword or message 9
 * otherwise. In both cases it clears loadingMore first, unlike the load-more listener, which sets
 * it.
 */
package com.midenix.meila.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class UserChooseEditorActionListener implements TextView.OnEditorActionListener{
    final UserChooseActivity activity;
    
    UserChooseEditorActionListener(UserChooseActivity _activity){
        activity = _activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String kw = activity.searchEdit.getText().toString().trim();
            if (kw.equals("")) {
                activity.loadingMore = false;
                activity.handler.sendEmptyMessage(0);
            } else {
                activity.loadingMore = false;
                activity.handler.sendEmptyMessage(9);
            }
        }
        // Returns true for every action, search or not, so each editor action is reported as
        // handled.
        return true;
    }
}
