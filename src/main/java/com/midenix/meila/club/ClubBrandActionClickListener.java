package com.midenix.meila.club;

import android.view.View;

/** Own club: publish a topic; otherwise ask the activity's handler to toggle the follow **/
class ClubBrandActionClickListener implements View.OnClickListener{
    final ClubBrandActivity activity;
    ClubBrandActionClickListener(ClubBrandActivity ctx){
        this.activity = ctx;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.isSelf){
            activity.openPublishTopic();
        } else {
            activity.handler.sendEmptyMessage(ClubBrandActivity.SnsActionHandler.MSG_TOGGLE_ATTEN);
        }
    }

}
