/*
 * On pull-to-refresh, acts only when stylePullList reports mode 1. It sets tagsLoading before
 * calling requestTabData for currentTab with true, so the flag is already set when the request
 * starts.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.PullToRefreshBase;

class StyleSelectPullRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final BeautyMakeupStyleSelectActivity activity;

    StyleSelectPullRefreshListener(BeautyMakeupStyleSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if (activity.stylePullList.getCurrentMode() != 1)
            return;
        activity.tagsLoading = true;
        activity.requestTabData(activity.currentTab, true);
    }
}
