/*
 * Requests the next page of users by setting loadingMore before sending handler message 0, the
 * same message the search path sends with loadingMore cleared.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserChooseLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{
    final UserChooseActivity activity;
    UserChooseLoadMoreListener(UserChooseActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onload() {
        activity.loadingMore = true;
        activity.handler.sendEmptyMessage(0);
    }
}
