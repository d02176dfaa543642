/*
 * Title bar listener for the phone-binding screen. Only the first left icon acts, and it finishes
 * the activity; every other title bar callback is empty.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.TitleActionBar;

class BindPhoneBackActionListener implements TitleActionBar.ActionListener{
    final UserBindPhoneNumberActivity activity;
    BindPhoneBackActionListener(UserBindPhoneNumberActivity _activity){
        activity = _activity;
    }
    
    public void onClickLeftIvFir() {
        activity.finish();
    }

    public void onClickLeftIvSec() {}
    public void onClickLeftBtn() {}
    public void onClickRightIvfir() {}
    public void onClickRightIvSec() {}
    public void onClickRightIvThr() {}
    public void onClickRightBtnfir() {}
    public void onClickRightBtnSec() {}
    public void onClickTitle() {}
}
