/*
 * Shows the page user's large avatar in the full-screen image viewer, as a one-image list opened
 * at index 0. The tap is ignored until pageUser is set.
 */
package com.midenix.meila.club;

import android.view.View;

import com.midenix.meila.bean.ImageTask;

import java.util.ArrayList;
import java.util.List;

class ClubUserAvatarClickListener implements View.OnClickListener{

    final ClubUserActivity activity;
    ClubUserAvatarClickListener(ClubUserActivity act){
        activity = act;
    }
    
    @Override
    public void onClick(View view) {
        if(activity.pageUser != null){
            List<ImageTask> tasks=new ArrayList<ImageTask>();
            tasks.add(ImageTask.makeFromUrl(activity.pageUser.avatar_large));
            activity.currentActivity.jumpToShowBigImgsActivity(tasks, 0, false);
        }
    }
    
}
