/*
 * Load-more task for the test list. It sleeps briefly off the main thread, then on the main thread
 * appends groups, refreshes the adapter, ends the refresh state and reports whether auto-loading
 * may continue.
 */
package com.midenix.meila.menu;

import android.os.AsyncTask;

class TestLoadMoreTask extends AsyncTask<Void, Void, Void> {
    final TestLoadMoreListener listener;
    TestLoadMoreTask(TestLoadMoreListener l)
    {
        super();
        listener = l;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadData(params);
    }
    
    @Override 
    protected void onPostExecute(Void v)
    {
        updateView(v);
    }
    
    protected Void loadData(Void... params)
    {
        listener.activity.sleepBriefly();
        return null;
    }
    
    protected void updateView(Void v)
    {
        // Groups are appended before notifyDataSetChanged so the adapter sees the new items; with
        // 20 loaded and max 30, auto-load stays enabled.
        listener.activity.loadMoreGroups();
        
        listener.activity.adapter.notifyDataSetChanged();
        
        listener.activity.listView.onRefreshComplete();
        
        // Passes true while more groups remain under max.
        listener.activity.listView.onAutoLoadComplete(listener.activity.list.size()<listener.activity.max);
    }
}
