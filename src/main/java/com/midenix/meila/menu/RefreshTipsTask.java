/*
 * Fetches refresh tips off the main thread, then on the UI thread puts them into the app cache. It
 * also saves the tips and a timestamp to preferences, which lets GuideHandler skip the network for
 * 24 hours. doInBackground and onPostExecute only delegate to loadRefreshTips and
 * handleRefreshTips.
 */
package com.midenix.meila.menu;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.RefreshTipsEntity;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.AppCacheManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

import java.util.ArrayList;

@SuppressLint({"NewApi"})
class RefreshTipsTask extends AsyncTask<Void, Void, ServerResult>
{
	final GuideHandler handler;
	
	RefreshTipsTask(GuideHandler handler)
	{
		this.handler = handler;
	}
	
	protected ServerResult doInBackground(Void... params)
	{
		return loadRefreshTips(params);
	}
	protected void onPostExecute(ServerResult result)
	{
		handleRefreshTips(result);
	}
	protected ServerResult loadRefreshTips(Void... params)
	{
		LogUtil.d("GuideActivity", "start to get refresh tips in doInBackground()");
		return ServerApi.getRefreshTips();
	}
	protected void handleRefreshTips(ServerResult result)
	{
		// A null result or a non-zero ret counts as failure. Nothing is cached or saved, so the
		// old timestamp stays and the next message 4 tries again.
		if((result == null) || (result.ret != 0))
		{
			LogUtil.d("GuideActivity", "get refresh tips failed");
			if((result == null) || TextUtils.isEmpty(result.msg))
			{
				LogUtil.d("GuideActivity", "SendRequest.getRefreshTips() return null");
			}
			else
			{
				LogUtil.d("GuideActivity", "SendRequest.getRefreshTips() return " + result.msg);
			}
			return;
		}
		
		if(result.obj != null)
		{
			try
			{
				LogUtil.d("GuideActivity", "get refresh tips success");
				// If obj is not an ArrayList the cast throws, and the empty catch drops it,
				// leaving cache and preferences unchanged.
				@SuppressWarnings("unchecked")
				ArrayList<RefreshTipsEntity> list = (ArrayList<RefreshTipsEntity>)result.obj;
				AppCacheManager.getCache().setData(list);
				
				// The timestamp is saved as a millisecond string that GuideHandler reads back with
				// loadLong; it is written only after setData succeeded.
				PrefUtil.save("get refresh tips last time", System.currentTimeMillis()+"");
				PrefUtil.save("save refresh tips", JSON.toJSONString(list));
			}
			catch (Exception e)
			{
				
			}
		}
		else
		{
			LogUtil.d("GuideActivity", "get refresh tips  return null");
		}
	}
}
