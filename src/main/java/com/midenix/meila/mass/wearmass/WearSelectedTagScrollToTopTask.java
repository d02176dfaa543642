/*
 * A Runnable that scrolls the activity's listView to its top. Any exception thrown is caught and
 * logged under the activity's tag, so it does not propagate.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.util.LogUtil;

class WearSelectedTagScrollToTopTask
    implements Runnable
{
    final WearSelectedTagShowActivity activity;

    WearSelectedTagScrollToTopTask(WearSelectedTagShowActivity wearSelectedTagShowActivity)
    {
        activity = wearSelectedTagShowActivity;
    }

    @Override
    public void run()
    {
        LogUtil.d("<<----->>", "mNailXListView.setSelection(0);");
        try
        {
            activity.listView.toTop();
        }
        catch(Exception exception)
        {
            LogUtil.e(activity.tag, exception.getMessage());
        }
    }
}
