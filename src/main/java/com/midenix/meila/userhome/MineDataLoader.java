/*
 * Fetches homepage info on a background AsyncTask and hands the User to a registered callback on
 * the main thread. A running flag lets only one load start at a time. The task never clears that
 * flag itself, so the owner must call setUserHomeInfoRunning(false) or cancelUserHomeInfoTask
 * before another start takes effect.
 */
package com.midenix.meila.userhome;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserHomepageInfo;

public class MineDataLoader {
	OnGetMineDataCallback callback;
	private boolean running = false;
	public void setOnGetMineDataCallback(OnGetMineDataCallback callback){
		this.callback = callback;
	}
	private UserHomeInfoTask userHomeInfoTask;
	public void cancelAllTask(){
		cancelUserHomeInfoTask();
	}
	public void setUserHomeInfoRunning(boolean run){
		this.running = run;			
	}
	public void startUserHomeInfoTask(){
		if(!running){
			running = true;
			userHomeInfoTask = new UserHomeInfoTask();
			userHomeInfoTask.execute();		
		}
	}
	public void cancelUserHomeInfoTask(){
		if(running||userHomeInfoTask!=null){
			running = false;
			// A finished task stays referenced, and only an unfinished one is cancelled.
			// Cancelling stops its onPostExecute, so no callback arrives.
			if(userHomeInfoTask!=null&&userHomeInfoTask.getStatus()!=AsyncTask.Status.FINISHED){
				userHomeInfoTask.cancel(true);
				userHomeInfoTask = null;
			}
		}
	
	}
	public interface OnGetMineDataCallback{
		public void onSuccess(User user);
		public void onFail(ServerResult sr);
	}
	
	class UserHomeInfoTask extends AsyncTask< Void, Void, ServerResult>{
		@Override
		protected ServerResult doInBackground(Void... v) {
			return loadUserHomeInfo(v);
		}
		protected ServerResult loadUserHomeInfo(Void... v){
			return ServerApi.getUserHomePageinfo(null);
		}
		@Override
		protected void onPostExecute(ServerResult result) {
			handleResult(result);
		}
		protected void handleResult(ServerResult sr){
			// onSuccess needs ret 0 and a non-null user. Every other case, including a null
			// result, goes to onFail, which may therefore receive null.
			if(sr!=null&&sr.ret==0){
				UserHomepageInfo homeInfo =(UserHomepageInfo) sr.obj;
				if(homeInfo!=null&&homeInfo.user!=null){							
					if(callback!=null)
						callback.onSuccess(homeInfo.user);
					
				}else{
					if(callback!=null)
						callback.onFail(sr);
				}
			}else{
				if(callback!=null)
					callback.onFail(sr);
			}
		}
		
	}
}
