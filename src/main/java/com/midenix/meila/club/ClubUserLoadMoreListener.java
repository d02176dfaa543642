/*
 * When the auto-loading list asks for more, it calls the activity's loadTopics.
 */
package com.midenix.meila.club;

import com.midenix.meila.widget.AutoLoadListView;

class ClubUserLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{

    final ClubUserActivity activity;

    ClubUserLoadMoreListener(ClubUserActivity act){
        activity = act;
    }
    
    @Override
    public void onload() {
        activity.loadTopics();
    }

}
