/*
 * When stylePullList refreshes in mode 1, resets topicOffset to zero and sets topicLoading before
 * posting empty message 22 to the handler; other modes change nothing.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.PullToRefreshBase;

class StyleSelectReloadListener implements PullToRefreshBase.OnRefreshListener
{
    final BeautyMakeupStyleSelectActivity activity;

    StyleSelectReloadListener(BeautyMakeupStyleSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if (activity.stylePullList.getCurrentMode() != 1)
            return;
        activity.topicOffset = 0;
        activity.topicLoading = true;
        activity.handler.sendEmptyMessage(22);
    }
}
