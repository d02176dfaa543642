/*
 * Worker thread that takes queued keyword strings one at a time and sends each to
 * ServerApi.FilterKeyword with the current search type. A successful result goes to the caller's
 * handler as message 101. setRunningFlag(true) must be called before start, or run exits at once
 * and releases the handler.
 */
package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.ServerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters queued keywords on a background thread and posts the result
 * only when no newer text is pending.
 */
public class KeywordFilterTask extends Thread{
	private List<String> pending=new ArrayList<String>();
	final String tag="KeywordFilterTask";
	private Handler handler;
	private boolean running=false;
	private String searchType;
	
	public KeywordFilterTask(Handler handler) {
		super();
		this.handler = handler;
	}
	
	/**
	 * Turning the flag off wakes a waiting worker so the loop can see the flag and exit.
	 */
	public void setRunningFlag(boolean flag){
		running=flag;
		if(!running){
			synchronized(pending){
				pending.notifyAll();
			}
		}
	}
	
	public void setSearchType(String type)
	{
		searchType = type;
	}
	
	public void addTask(String text){
		synchronized(pending){
			// Text already waiting is not queued again, so repeated identical input leads to one
			// request.
			int index=pending.indexOf(text);
			if(index==-1){
				pending.add(text);
				pending.notifyAll();
			}
		}
	}
	
	public void run(){
		while(running){
			String text=null;
			synchronized(pending){
				if(pending.size()>0)
					text=pending.remove(0);
				else {
					try{
						// After waking, the loop starts over and rechecks running before taking
						// work.
						pending.wait();
					}catch(Exception ie){
						continue;
					}
				}
			}
			if(text!=null){
				ServerResult retval=ServerApi.FilterKeyword(text,searchType);
				// A result is dropped if newer text arrived during the request, so only the latest
				// query's result reaches the handler.
				if(retval.ret==0 && pending.size()==0){
					Message ms=new Message();
					ms.what=101;
					ms.obj=retval.obj;
					handler.sendMessage(ms);
				}
			}
		}
		release();
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
}
