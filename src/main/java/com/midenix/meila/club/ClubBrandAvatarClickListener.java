/*
 * Opens the full-screen image viewer on the large avatar of the user shown on the brand page. The
 * tap does nothing while that user is not yet loaded.
 */
package com.midenix.meila.club;

import android.view.View;

import com.midenix.meila.bean.ImageTask;

import java.util.ArrayList;
import java.util.List;

class ClubBrandAvatarClickListener implements View.OnClickListener{

    final ClubBrandActivity activity;
    ClubBrandAvatarClickListener(ClubBrandActivity act){
        activity = act;
    }
    
    @Override
    public void onClick(View view) {
        if(activity.showUser != null){
            List<ImageTask> tasks=new ArrayList<ImageTask>();
            tasks.add(ImageTask.makeFromUrl(activity.showUser.avatar_large));
            activity.currentActivity.jumpToShowBigImgsActivity(tasks, 0, false);
        }
    }
    
}
