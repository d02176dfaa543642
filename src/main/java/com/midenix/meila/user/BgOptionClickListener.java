/*
 * Handles a tap on a background entry: it selects the tapped position, uploads the entry at the
 * activity's checkedIndex as read after that selection, then leaves through back().
 */
package com.midenix.meila.user;

import android.view.View;

class BgOptionClickListener implements View.OnClickListener {
    final UserBgListActivity.BgAdapter owner;
    final int position;
    BgOptionClickListener(UserBgListActivity.BgAdapter _owner,int _position){
        owner = _owner;
        position = _position;
    }
    
    @Override
    public void onClick(View v) {
        owner.activity.selectItem(position);
        owner.activity.uploadBg(owner.activity.checkedIndex);
        owner.activity.back();
    }
}
