/*
 * Handles title-bar taps on UserLoginActivity. Only the first right icon acts, closing the screen
 * with finish; the title, the other icons and the buttons all have empty handlers.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.TitleActionBar;

class UserLoginTitleListener implements TitleActionBar.ActionListener {
    final UserLoginActivity activity;
    UserLoginTitleListener(UserLoginActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClickTitle() {}
    @Override
    public void onClickRightIvSec() {}
    @Override
    public void onClickRightIvfir() {
        activity.finish();
    }
    @Override
    public void onClickRightIvThr() {}
    @Override
    public void onClickRightBtnfir() {}
    @Override
    public void onClickRightBtnSec() {}
    @Override
    public void onClickLeftIvFir() {}
    @Override
    public void onClickLeftIvSec() {}
    @Override
    public void onClickLeftBtn() {}
}
