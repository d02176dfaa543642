/*
 * Pull-to-refresh listener that launches a new TestRefreshTask for each refresh, because each
 * AsyncTask can execute only once.
 */
package com.midenix.meila.menu;

import com.midenix.meila.widget.PullToRefreshBase;

class TestRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TestActivity activity;
    TestRefreshListener(TestActivity a)
    {
        super();
        activity = a;
    }
    @Override
    public void onRefresh() {
        new TestRefreshTask(this).execute();
    }
}
