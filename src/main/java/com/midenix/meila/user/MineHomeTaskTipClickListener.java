/*
 * Handles a click on one task tip on the mine home screen. It raises the home screen's static
 * refresh flag, logs a statistics click with the tip's description, then jumps to the tip's
 * target.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.TaskTip;
import com.midenix.meila.util.LogUtil;

class MineHomeTaskTipClickListener implements View.OnClickListener
{
    final MineHomeActivity activity;

    final TaskTip tip;

    MineHomeTaskTipClickListener(MineHomeActivity activity, TaskTip tip)
    {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    public void onClick(View v)
    {
        // Set before jumping, so the flag is already raised when the home activity comes back to
        // the foreground.
        MineHomeActivity.sRefreshOnResume=true;
        try
        {
            StatFunctions.log_click_userhomev47_tasktip(tip.desc);
        }
        catch(Exception e)
        {
            LogUtil.d(activity.TAG,e.getMessage());
        }
        MeilaJump.jump(activity.currentActivity,tip.jump_data,tip.jump_label);
    }
}
