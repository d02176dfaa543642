/*
 * Hands a finished FollowManager.FollowTask, carried in msg.obj, to its callback on the thread
 * whose Looper this Handler was built on. A success also lets the manager show its
 * recommendations.
 */
package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

class FollowResultHandler extends Handler
{
	final FollowManager manager;

	FollowResultHandler(FollowManager manager){
		super();
		this.manager = manager;
	}
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.obj!=null)
		{
			FollowManager.FollowTask request=(FollowManager.FollowTask)msg.obj;
			// Success needs ret 0 and a non-null obj. A null result also goes to OnFailed, so the
			// callback must accept a null result.
			if(request!=null && request.result!=null && request.result.ret == 0 && request.result.obj != null)
			{
				if(request.callback!=null){
					// obj must hold an Integer here, or the cast throws.
					int snsStatus=(Integer)request.result.obj;
					request.callback.OnOK(snsStatus, request.slug, request.objectType);
				}
				manager.showRecommend(request.result);
			}else{
				if(request.callback!=null){
					request.callback.OnFailed(request.result,request.slug, request.objectType);
				}
			}
		}
	}
}
