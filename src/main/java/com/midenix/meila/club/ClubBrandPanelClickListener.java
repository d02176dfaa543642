/*
 * Click handler held by the page-loading task. Any click opens the trial screen through the task's
 * activity.
 */
package com.midenix.meila.club;

import android.view.View;

class ClubBrandPanelClickListener implements View.OnClickListener{
    
    final ClubBrandActivity.LoadClubPageTask parent;
    
    ClubBrandPanelClickListener(ClubBrandActivity.LoadClubPageTask pt){
        parent = pt;
    }

    @Override
    public void onClick(View v) {
        parent.activity.openTrial();
    }

}
