/*
 * Forwards a user tapped in a list row to the activity's jumpToOtherUserInfoShow.
 */
package com.midenix.meila.club;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class ClubUserItemClickListener implements OnUserClickListener{

    final ClubUserActivity activity;
    ClubUserItemClickListener(ClubUserActivity act){
        activity = act;
    }
    
    @Override
    public void onUserClicked(User user) {
        activity.jumpToOtherUserInfoShow(user);
    }

}
