package com.midenix.meila.club;

import android.view.View;

/** Own club: publish a topic; otherwise hand message 2 to the activity's handler **/
class ClubBrandActionClickListener implements View.OnClickListener{
    final ClubBrandActivity activity;
    ClubBrandActionClickListener(ClubBrandActivity ctx){
        this.activity = ctx;
    }
    
    @Override
    public void onClick(View v) {
        // Message 2 is handled by the activity's handler; its meaning lives there.
        if(activity.isSelf){
            activity.openPublishTopic();
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }

}
