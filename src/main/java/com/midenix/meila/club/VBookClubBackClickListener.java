/*
 * Leaves the VBook screen when the header's left_iv view is tapped; clicks from views with any
 * other id are ignored.
 */
package com.midenix.meila.club;

import android.view.View;

import com.midenix.meila.R;

class VBookClubBackClickListener implements View.OnClickListener{

    final VBookForClubActivity activity;

    VBookClubBackClickListener(VBookForClubActivity act){
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.left_iv:
                activity.back();
                break;
        }   
    }

}
