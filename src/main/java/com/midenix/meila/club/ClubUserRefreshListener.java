package com.midenix.meila.club;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull-down resets the topic offset and reloads the club info; in every mode topics are
 * then loaded again.
 */
class ClubUserRefreshListener implements PullToRefreshBase.OnRefreshListener{

    final ClubUserActivity activity;

    ClubUserRefreshListener(ClubUserActivity act){
        activity = act;
    }
    
    @Override
    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            activity.topicOffset = 0;
            activity.loadClubInfo();
        }
        activity.loadTopics();
    }

}
