/*
 * Leaves the user club screen through the activity's back method when the attached view is tapped.
 */
package com.midenix.meila.club;

import android.view.View;

class ClubUserBackClickListener implements View.OnClickListener{

    final ClubUserActivity activity;
    ClubUserBackClickListener(ClubUserActivity act){
        activity = act;
    }
    
    @Override
    public void onClick(View view) {
        activity.back();
    }

}
