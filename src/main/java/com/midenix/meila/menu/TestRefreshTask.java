/*
 * Refresh task for the test list. After a short background sleep it reloads or appends groups
 * depending on the list's current mode, then notifies the adapter, ends the refresh and updates
 * the auto-load flag.
 */
package com.midenix.meila.menu;

import android.os.AsyncTask;

class TestRefreshTask extends AsyncTask<Void, Void, Void> {
    final TestRefreshListener listener;
    TestRefreshTask(TestRefreshListener l)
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
        // Mode 1 reloads the groups from scratch and any other mode appends more, so one task
        // serves every mode.
        if(listener.activity.listView.getCurrentMode() == 1)
        {
            listener.activity.reloadGroups();
        }
        else
        {
            listener.activity.loadMoreGroups();
        }
        
        // Runs after either branch so the adapter picks up the changed list.
        listener.activity.adapter.notifyDataSetChanged();
        
        listener.activity.listView.onRefreshComplete();
        
        // Auto-load stays available only while fewer than max groups are loaded.
        listener.activity.listView.onAutoLoadComplete(listener.activity.list.size()<listener.activity.max);
    }
}
