/*
 * Share activity base that calls onAutoRefesh on resume once the time since the stored stamp
 * reaches the configured interval; onCreate sets the first stamp.
 */
package com.midenix.meila.menu;

import android.os.Bundle;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.ShareActivity;

public abstract class AutoUpdateAndShareActivity extends ShareActivity{
    
    private long lastGetDataTime = 0;
    
    public abstract void onAutoRefesh();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setLastGetDataTime();
	}

    @Override
    public void onResume()
    {
    	// When MeilaConst.getConst returns null the refresh check is skipped, and super.onResume
    	// still runs.
    	if(MeilaConst.getConst() != null)
    	{
    		long interval = MeilaConst.currentTimeSec() - this.lastGetDataTime;
    		long autoRefreshTime = MeilaConst.getConst().getAutoRefreshIntervalInMs();
    		// The stamp changes only through onCreate or setLastGetDataTime, so without that call
    		// every later resume refreshes.
    		if (interval >= autoRefreshTime)
    			onAutoRefesh();
    	}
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
