/*
 * Serializes follow and unfollow requests: doFollow appends a task to a shared queue and starts
 * one FollowThread if none exists; the thread drains the queue in order, calls the server and
 * posts each finished task to FollowResultHandler. The queue is guarded by locking on itself, and
 * the worker clears its own reference when the queue empties so the next doFollow starts a new
 * thread.
 */
package com.midenix.meila.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.home.HomePopRecomendActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.BaseFragmentActivityGroup;

import java.util.ArrayList;
import java.util.List;

public class FollowManager {

	List<FollowTask> followQueue = new ArrayList<FollowTask>();
    Handler handler = new FollowResultHandler(this);
    FollowThread worker = null;
    boolean running = true;
    private Context context;
    final void showRecommend(ServerResult result){
        // Nothing happens when obj2 is null or empty or there is no context; in an activity group
        // the slide-up transition goes to the parent when one exists.
        ArrayList list = (ArrayList)result.obj2;
        if((list!=null && list.size()>0) && context!=null){
            context.startActivity(HomePopRecomendActivity.getStartActIntent(context,HomePopRecomendActivity.RECOMMEND_OPEN_TYPE,list));
            if(context instanceof BaseActivityGroup){
            	BaseActivityGroup activityGroup = (BaseActivityGroup)context;
            	if(activityGroup.getParent() != null){
            		activityGroup.getParent().overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
            	}else{
            		activityGroup.overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
            	}
            }else if(context instanceof BaseFragmentActivityGroup){
            	BaseFragmentActivityGroup activityGroup = (BaseFragmentActivityGroup)context;
            	if(activityGroup.getParent() != null){
            		activityGroup.getParent().overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
            	}else{
            		activityGroup.overridePendingTransition(R.anim.slide_up_in, android.R.anim.fade_out);
            	}
            }
        }
    }
	
	public FollowManager(Context context){
		this.context = context;
	}
	

	
	public void doFollow(int snsStatus, String slug, String objectType, FollowListener callback){
		FollowTask task = new FollowTask(snsStatus, slug, objectType, callback);
		synchronized(followQueue){
			followQueue.add(task);
		}
		startWorker();
	}

	private void startWorker(){
		// A thread is created only when worker is null, so repeated doFollow calls share one
		// thread.
		if(this.followQueue==null || this.followQueue.size()<=0){
			running = false;
			worker = null;
			return;
		}
		running = true;
		if(worker==null){
			worker = new FollowThread();
			worker.start();
		}
	}
	
	/**
	 * Clearing drops pending tasks, whose callbacks never run; a task already taken by the worker
	 * still completes.
	 */
	public void turnOffDoFollow(boolean set){
		running = set;
		synchronized(followQueue){
			if(this.followQueue!=null)
				this.followQueue.clear();
		}
	}
	
    public interface FollowListener{
    	public void OnOK(int snsStatus, String slug, String objectType);
    	public void OnFailed(ServerResult result, String slug, String objectType);
    }
    
	class FollowThread extends Thread{
		public void run() {
			while(running){
				FollowTask task = null;
				synchronized(followQueue){
					if(followQueue.size()==0){
						worker = null;
						return;
					}
					task = followQueue.remove(0);
				}
				
				if(task!=null){
					// Status 0 or 1 follows, any other value unfollows; e.g. snsStatus 2 calls
					// delObjectFollow.
					if(task.snsStatus==0||task.snsStatus == 1)//关注
						task.result = ServerApi.addObjectFollow(task.objectType, task.slug);
					else //取消关注
						task.result = ServerApi.delObjectFollow(task.objectType, task.slug);
					handler.sendMessage(Message.obtain(handler, 1, task));
				}
				// Rechecked after each task so the worker exits and clears its reference as soon
				// as the queue is empty.
				synchronized(followQueue){
					if(followQueue.size()==0){
						worker = null;
						return;
					}
				}
			}
		}
	}

	class FollowTask{
		int snsStatus;
		String slug;
		String objectType;
		FollowListener callback;
		ServerResult result;

		FollowTask(int snsStatus, String slug,  String objectType, FollowListener callback){
			this.snsStatus = snsStatus;
			this.slug = slug;
			this.objectType = objectType;
			this.callback = callback;
		}
	}
}
