/*
 * Auto-load listener that starts a new TestLoadMoreTask each time the list asks for more, since an
 * AsyncTask instance can run only once.
 */
package com.midenix.meila.menu;

import com.midenix.meila.widget.AutoLoadExpandableListView;

class TestLoadMoreListener implements AutoLoadExpandableListView.AutoLoadListener {
    final TestActivity activity;
    TestLoadMoreListener(TestActivity a)
    {
        super();
        activity = a;
    }

    @Override
    public void onload() {
        new TestLoadMoreTask(this).execute();
    }   
}
