/*
 * Routes title-bar taps for CheckActivity: the first right icon calls doShare and the first left
 * icon calls back. Every other title-bar callback is an empty body, so those taps do nothing.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.TitleActionBar;

class CheckTitleListener implements TitleActionBar.ActionListener {
    final CheckActivity activity;
    CheckTitleListener(CheckActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClickTitle() {}
    @Override
    public void onClickRightIvSec() {}
    @Override
    public void onClickRightIvfir() {
        activity.doShare();
    }
    @Override
    public void onClickRightIvThr() {}
    @Override
    public void onClickRightBtnfir() {}
    @Override
    public void onClickRightBtnSec() {}
    @Override
    public void onClickLeftIvFir() {
        activity.back();
    }
    @Override
    public void onClickLeftIvSec() {}
    @Override
    public void onClickLeftBtn() {}
}
