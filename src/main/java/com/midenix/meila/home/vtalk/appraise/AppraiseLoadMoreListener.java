/*
 * Forwards the list's auto-load request to AppraiseActivity.loadList, which ignores it while a
 * load is running.
 */
package com.midenix.meila.home.vtalk.appraise;

import com.midenix.meila.widget.AutoLoadListView;

class AppraiseLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
    final AppraiseActivity activity;

    AppraiseLoadMoreListener(AppraiseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        activity.loadList();
    }
}
