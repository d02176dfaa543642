/*
 * When the auto-loading list asks for more, starts another fetch through the activity's
 * getVbookList.
 */
package com.midenix.meila.club;

import com.midenix.meila.widget.AutoLoadListView;

class VBookClubLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{

    final VBookForClubActivity activity;

    VBookClubLoadMoreListener(VBookForClubActivity act){
        activity = act;
    }
    
    @Override
    public void onload() {
        activity.getVbookList();
    }

}
