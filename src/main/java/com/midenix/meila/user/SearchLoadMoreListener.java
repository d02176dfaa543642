/*
 * On auto-load, runs the search again with activity.keyword as it is at that moment, so the next
 * page uses the current keyword and the activity's page offset.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class SearchLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final UserSearchActivity activity;
    SearchLoadMoreListener(UserSearchActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onload() {
        activity.search(activity.keyword);
    }
}
