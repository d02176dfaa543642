/*
 * Loads the next page of backgrounds by calling the activity's loadBgList when the list auto-loads
 * at its end.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserBgListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final UserBgListActivity activity;
    UserBgListLoadMoreListener(UserBgListActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onload() {
        activity.loadBgList();
    }
}
