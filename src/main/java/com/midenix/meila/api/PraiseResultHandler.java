/*
 * Runs on the main thread for each finished praise request. It calls OnOK with the returned Praise
 * only when ret is 0 and a result object exists, and otherwise calls OnFailed with the raw result.
 */
package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.Praise;

class PraiseResultHandler extends Handler
{
	final PraiseManager manager;

	PraiseResultHandler(PraiseManager manager){
		super();
		this.manager = manager;
	}
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.obj!=null)
		{
			PraiseManager.PraiseRequest request=(PraiseManager.PraiseRequest)msg.obj;
			if(request!=null && request.result!=null && request.result.ret == 0 && request.result.obj != null)
			{
				Praise praise=(Praise)request.result.obj;
				if(request.callback!=null)
				{
					request.callback.OnOK(praise, request.id);
				}
			}else{
				// A null result also goes here, and OnFailed receives it as null.
				if(request.callback!=null){
					request.callback.OnFailed(request.result,request.id);
				}
			}
		}
	}
}
