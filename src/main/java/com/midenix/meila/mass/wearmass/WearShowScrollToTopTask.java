/*
 * A Runnable that scrolls the wear show activity's list to the top with toTop(). It logs a debug
 * line first, and logs the message of any exception instead of rethrowing it.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.util.LogUtil;

class WearShowScrollToTopTask implements java.lang.Runnable
{
    final WearShowActivity activity;

    WearShowScrollToTopTask(WearShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        LogUtil.d("<<----->>", "mNailXListView.setSelection(0);");
        try
        {
            activity.listView.toTop();
        }
        catch (Exception ex)
        {
            LogUtil.e(activity.tag, ex.getMessage());
        }
    }

}
