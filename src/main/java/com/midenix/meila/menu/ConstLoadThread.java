/*
 * Loads server constants on a background thread and clears the activity's request flag. It then
 * either marks the constants as loaded and sends message 4 at once, or shows a failure toast.
 */
package com.midenix.meila.menu;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class ConstLoadThread extends Thread
{
	final GuideActivity activity;
	ConstLoadThread(GuideActivity guideActivity){
		activity = guideActivity;
	}
	@Override
	public void run() {
		ServerApi.getServerConst();
		activity.constRequested = false;
		// Success is judged by whether the shared constants exist after the request.
		if(MeilaConst.getConst()!=null ){
			activity.localConstLoaded = true;
			LogUtil.d("GuideActivity", "get const success and get refresh tips");
			activity.handler.sendEmptyMessageDelayed(4, 0);
		}else{
			LogUtil.d("GuideActivity", "get local const failed");
			ToastUtil.displayToastCenter(activity,R.string.get_const_failed);
		}
	}	
}
