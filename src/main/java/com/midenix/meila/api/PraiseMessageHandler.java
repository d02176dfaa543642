package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

class PraiseMessageHandler extends Handler
{
	final FollowManager manager;

	PraiseMessageHandler(FollowManager manager){
		super();
		this.manager = manager;
	}
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.obj!=null)
		{
			FollowManager.FollowRequest request=(FollowManager.FollowRequest)msg.obj;
			if(request!=null && request.result!=null && request.result.ret == 0 && request.result.obj != null)
			{
				if(request.callback!=null){
					int praiseCount=(Integer)request.result.obj;
					request.callback.OnOK(praiseCount, request.id, request.extra);
				}
				manager.handleResult(request.result);
			}else{
				if(request.callback!=null){
					request.callback.OnFailed(request.result,request.id, request.extra);
				}
			}
		}
	}
}
