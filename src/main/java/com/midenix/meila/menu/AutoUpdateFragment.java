/*
 * Fragment base that calls onAutoRefesh on resume when the time since the last data stamp reaches
 * MeilaConst's refresh interval; onCreate sets the first stamp.
 */
package com.midenix.meila.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.midenix.meila.bean.MeilaConst;

public abstract class AutoUpdateFragment extends Fragment{
    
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
		long interval = MeilaConst.currentTimeSec() - this.lastGetDataTime;
		long autoRefreshTime = MeilaConst.getConst().getAutoRefreshIntervalInMs();
		// Equality counts: elapsed exactly equal to the interval triggers the refresh, which runs
		// before super.onResume.
		if (interval >= autoRefreshTime)
			onAutoRefesh();
		super.onResume();
    }
    
    @Override
    public void onDestroy()
    {
    	
    	super.onDestroy();
    }

    public void setLastGetDataTime()
    {
    	lastGetDataTime = MeilaConst.currentTimeSec();
    }

}
