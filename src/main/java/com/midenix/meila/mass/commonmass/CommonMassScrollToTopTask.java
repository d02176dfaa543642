/*
 * Scrolls the fragment's list back to the top. Any exception from toTop is caught and its message
 * logged, so nothing propagates out of run.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.util.LogUtil;

class CommonMassScrollToTopTask implements Runnable
{
    final CommonMassFragment fragment;

    CommonMassScrollToTopTask(CommonMassFragment pFragment)
    {
        fragment = pFragment;
    }

    public void run()
    {
        try
        {
            fragment.listView.toTop();
        }
        catch(Exception e)
        {
            LogUtil.e("NailFragment", e.getMessage());
        }
    }
}
