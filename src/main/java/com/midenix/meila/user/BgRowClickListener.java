/*
 * Click handler for one row of the background list. The row's position is fixed when the listener
 * is made, so each row needs its own instance.
 */
package com.midenix.meila.user;

import android.view.View;

/**
 * Same action as BgOptionClickListener: select, upload the selection, leave.
 */
class BgRowClickListener implements View.OnClickListener {
    final UserBgListActivity.BgAdapter owner;
    final int position;
    BgRowClickListener(UserBgListActivity.BgAdapter _owner,int _position){
        owner = _owner;
        position = _position;
    }
    @Override
    public void onClick(View v) {
        owner.activity.selectItem(position);
        // Uploads checkedIndex rather than position, so it relies on selectItem having just
        // updated that index.
        owner.activity.uploadBg(owner.activity.checkedIndex);
        owner.activity.back();
    }
}
