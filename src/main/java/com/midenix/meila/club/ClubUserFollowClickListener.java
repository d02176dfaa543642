/*
 * On the user's own profile the button opens topic publishing; on anyone else's profile it posts
 * message 2 to the activity's handler instead.
 */
package com.midenix.meila.club;

import android.view.View;

class ClubUserFollowClickListener implements View.OnClickListener{

    final ClubUserActivity activity;
    ClubUserFollowClickListener(ClubUserActivity act){
        activity = act;
    }
    
    @Override
    public void onClick(View view) {
        if (activity.isOwnProfile) {
            activity.openTopicPublish();
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }

}
