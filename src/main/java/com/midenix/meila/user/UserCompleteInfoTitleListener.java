/*
 * Handles the title bar on the complete-info screen. Only the first right button does anything: it
 * logs a skip statistic and closes the screen. Every other title callback is empty.
 */
package com.midenix.meila.user;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.TitleActionBar;

class UserCompleteInfoTitleListener
    implements TitleActionBar.ActionListener
{
    final UserCompleteInfoActivity activity;

    UserCompleteInfoTitleListener(UserCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClickLeftBtn()
    {
    }

    @Override
    public void onClickLeftIvFir()
    {
    }

    @Override
    public void onClickLeftIvSec()
    {
    }

    @Override
    public void onClickRightBtnSec()
    {
    }

    @Override
    public void onClickRightBtnfir()
    {
        // The statistics call is wrapped so that a failure is only logged and finish() still runs.
        try
        {
            StatFunctions.log_click_completeuserinfo_skip();
        }
        catch(Exception exception)
        {
            LogUtil.e(activity.tag, exception.getMessage());
        }
        activity.finish();
    }

    @Override
    public void onClickRightIvSec()
    {
    }

    @Override
    public void onClickRightIvThr()
    {
    }

    @Override
    public void onClickRightIvfir()
    {
    }

    @Override
    public void onClickTitle()
    {
    }
}
