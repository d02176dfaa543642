/*
 * Click handler for the background list screen. Only the left title icon acts, calling back(), and
 * any other view id is ignored.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserBgListClickListener implements View.OnClickListener {
    final UserBgListActivity activity;
    UserBgListClickListener(UserBgListActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch(id){
        case R.id.left_iv:
            activity.back();
            break;
        }
    }
}
