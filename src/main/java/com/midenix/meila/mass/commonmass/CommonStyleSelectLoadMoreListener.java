/*
 * When the auto-loading list asks for more, requests a page for the current tab with false, the
 * flag the pull-to-refresh listener sets to true.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.AutoLoadListView.OnAutoLoadListener;

class CommonStyleSelectLoadMoreListener implements OnAutoLoadListener
{
    final CommonStyleSelectActivity activity;

    CommonStyleSelectLoadMoreListener(CommonStyleSelectActivity pActivity)
    {
        activity = pActivity;
    }

    public void onload()
    {
        activity.requestPage(activity.currentTab, false);
    }
}
