/*
 * Pull-to-refresh listener for the background list whose onRefresh is empty, so a pull starts no
 * reload.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class UserBgListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserBgListActivity activity;
    UserBgListRefreshListener(UserBgListActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onRefresh() {
    }
}
