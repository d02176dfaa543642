/*
 * Sends praise requests one at a time on a background thread and delivers each outcome on the main
 * thread. doPraise queues a request and starts a PraiseThread if none is recorded. The thread
 * drains the queue in order through ServerApi.praise. It posts each request, with its result
 * attached, to PraiseResultHandler as message 1001. The queue, the thread reference and the
 * running flag are shared between the caller's thread and the worker.
 */
package com.midenix.meila.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.GuideHolder;

import java.util.ArrayList;
import java.util.List;

public class PraiseManager {
	public interface PraiseCallback{
		public void OnOK(Praise praise,String id);
		public void OnFailed(ServerResult result,String id);
	}
	
	/**
	 * One queued call; the worker fills in result before handing the request to the handler.
	 */
	class PraiseRequest{
		String id;
		String type;
		boolean praised;
		PraiseCallback callback;
		PraiseRequest(String id, String type, boolean praised, PraiseCallback callback)
		{
			this.id = id;
			this.type = type;
			this.praised = praised;
			this.callback = callback;
		}
		ServerResult result;
	}

	private GuideHolder guideHolder;
	private Context context;
	private BitmapManager bitmapManager;
	public PraiseManager(Context context) {
		super();
		this.context = context;
		this.guideHolder = new GuideHolder(context);
		this.bitmapManager = new BitmapManager(context);
	}
	
	List<PraiseRequest> queue = new ArrayList<PraiseRequest>();
	/**
	 * Built with no looper argument, so results arrive on the thread that constructed this
	 * manager.
	 */
	Handler handler = new PraiseResultHandler(this);
	PraiseThread thread = null;
	boolean running = true;

	public void doPraise(String id,String type,boolean praised,PraiseCallback callback) {
		PraiseRequest request = new PraiseRequest(id, type, praised, callback);		
		synchronized(queue){
			queue.add(request);
		}
		updateThread();
	}
	
	/**
	 * Starts a worker only when work is queued and no thread is recorded; with an empty queue it
	 * clears both the flag and the reference.
	 */
	private void updateThread(){
		if(queue!=null && queue.size()>0){
			running = true;
			if(thread==null){
				thread = new PraiseThread();
				thread.start();
			}
		}else{
			running = false;
			thread = null;
		}
	}
	
	/**
	 * Drops every pending request, so their callbacks never run; a request already being sent
	 * still reports its result.
	 */
	public void turnOffDoPraise(boolean running){
		this.running = running;
		synchronized(queue){
			if(queue!=null){
				queue.clear();
			}
		}
	}
	
	class PraiseThread extends Thread{
		public void run(){
			while(running){
				PraiseRequest request = null;
				synchronized(queue){
					// The worker clears its own reference inside the lock before leaving, so the
					// next doPraise starts a fresh thread.
					if(queue.size()==0) { thread = null; return; }
					request =  queue.remove(0);
				}
				if(request!=null){					
						request.result = ServerApi.praise(request.type, request.id, request.praised);		
						handler.sendMessage(Message.obtain(handler, 1001, request));
				}
				
				synchronized(queue){
					if(queue.size()==0) { thread = null; break; }					
				}
			}
		}
	}
}
