package com.midenix.meila.searchtree;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchResultTree;

import java.util.LinkedHashMap;

public class LastRefreshHolder {
	/**
	 * Simple class name, for use as a log tag.
	 */
	public final String tag = getClass().getSimpleName();
	private Thread thread ;
 
	private LinkedHashMap<String, String> paramMap = null;
	public void setParamKeyValue(String key,String value){
		if(paramMap==null)
			paramMap = new LinkedHashMap<String, String>();
		paramMap.put(key, value);
	}
	/**
	 * Static, so it is shared by every holder and records the latest start from any of them.
	 */
	public static long lastRefreshTime = System.currentTimeMillis();
	
	public void startTask(){
		// Only a thread in the RUNNABLE state is interrupted; a blocked or waiting one is left running
		// beside the new one.
		if(thread!=null&&thread.getState()==Thread.State.RUNNABLE){
			thread.interrupt();
			thread=null;
		}
		thread = new LoadThread();
		thread.start();
		lastRefreshTime = System.currentTimeMillis();
	}
	
	class LoadThread extends Thread{
		@Override
		public void run(){
			loadData();
		}
		private void loadData(){
			// Order matters: the server tree is fetched before the local tree is read.
			ServerApi.getAllTree();
			SearchResultTree.getLocalTree();
		}
	}
}
