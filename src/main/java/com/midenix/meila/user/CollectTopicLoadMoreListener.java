/*
 * When the list auto-loads at its end, calls the activity's loadCollects without resetting
 * pageStart.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class CollectTopicLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final UserCollectTopicActivity activity;
    CollectTopicLoadMoreListener(UserCollectTopicActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onload() {
        activity.loadCollects();
    }
}
