/*
 * Adapts title bar actions to the appraise detail activity: the first left icon goes back, and the
 * right icons share in general, via shareToPyq and via shareToWchat. The remaining callbacks are
 * left empty, so those actions do nothing.
 */
package com.midenix.meila.home.vtalk.appraise;

import com.midenix.meila.widget.TitleActionBar;

class AppraiseDetailTitleBarListener implements TitleActionBar.ActionListener{
    AppraiseDetailActivity activity;

    AppraiseDetailTitleBarListener(AppraiseDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClickLeftIvFir() {
        activity.back();
    }

    @Override
    public void onClickLeftIvSec() {

    }

    @Override
    public void onClickLeftBtn() {

    }

    @Override
    public void onClickRightIvfir() {
        activity.doShare();
    }

    @Override
    public void onClickRightIvSec() {
        activity.shareToPyq();
    }

    @Override
    public void onClickRightIvThr() {
        activity.shareToWchat();
    }

    @Override
    public void onClickRightBtnfir() {

    }

    @Override
    public void onClickRightBtnSec() {

    }

    @Override
    public void onClickTitle() {

    }
}
