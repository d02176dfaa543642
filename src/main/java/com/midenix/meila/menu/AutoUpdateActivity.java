/*
 * Activity group base that calls the subclass's onAutoRefesh on resume once the time since the
 * stored data stamp reaches MeilaConst's refresh interval.
 */
package com.midenix.meila.menu;

import android.os.Bundle;

import com.midenix.meila.bean.MeilaConst;

public abstract class AutoUpdateActivity extends BaseActivityGroup{
    
    /**
     * Stamp from MeilaConst.currentTimeSec; only onCreate and setLastGetDataTime change it.
     */
    private long lastGetDataTime = 0;
    
    public abstract void onAutoRefesh();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setLastGetDataTime();
	}

    @Override
    public void onResume()
    {
		long interval = MeilaConst.currentTimeSec() - this.lastGetDataTime;
		long autoRefreshTime = MeilaConst.getConst().getAutoRefreshIntervalInMs();
		// Resuming never updates the stamp, so refresh repeats on each resume until
		// setLastGetDataTime is called.
		if (interval >= autoRefreshTime)
			onAutoRefesh();
		super.onResume();
    }
    
    @Override
    protected void onDestroy()
    {
    	
    	super.onDestroy();
    }

    public void setLastGetDataTime()
    {
    	lastGetDataTime = MeilaConst.currentTimeSec();
    }

}
