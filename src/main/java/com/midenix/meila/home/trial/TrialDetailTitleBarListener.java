/*
 * Maps the detail screen's title bar actions to activity calls. The first left icon goes back, and
 * the three right icons call doShare, shareToPyq and shareToWchat in order. The remaining actions
 * are left empty.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.widget.TitleActionBar;

class TrialDetailTitleBarListener implements TitleActionBar.ActionListener
{
    final TrialDetailActivity activity;
    
    TrialDetailTitleBarListener(TrialDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClickLeftIvFir()
    {
        activity.back();
    }

    @Override
    public void onClickLeftIvSec()
    {
        
    }

    @Override
    public void onClickLeftBtn()
    {
        
    }

    @Override
    public void onClickRightIvfir()
    {
        activity.doShare();
    }

    @Override
    public void onClickRightIvSec()
    {
        activity.shareToPyq();
    }

    @Override
    public void onClickRightIvThr()
    {
        activity.shareToWchat();
    }

    @Override
    public void onClickRightBtnfir()
    {

    }

    @Override
    public void onClickRightBtnSec()
    {

    }

    @Override
    public void onClickTitle()
    {

    }

}
