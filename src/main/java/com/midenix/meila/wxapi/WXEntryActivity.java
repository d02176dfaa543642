/*
 * Hands its launch intent to the Weixin API obtained from WeixinShareHelper, with
 * WXEntryResponseListener as the callback. The listener then calls onShareComplete or
 * onAuthResult, and each reports the outcome and finishes the activity.
 */
package com.midenix.meila.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.midenix.meila.openplatform.WeixinShareHelper;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.UserOpenplatformWeixin;
import com.midenix.meila.share.ShareBroadcaster;
import com.tencent.mm.sdk.f.b;

public class WXEntryActivity extends Activity {
	final String className=getClass().getSimpleName();
	WeixinShareHelper weixinHelper;
	private com.tencent.mm.sdk.f.a weixinApi;
	/**
	 * Static, so it is shared by every instance; its name is what onShareComplete reports to
	 * ShareBroadcaster.
	 */
	public static OpenTypes openType=OpenTypes.weixin_pyq;
	public static UserOpenplatformWeixin.WeixinAuthListener authListener;
	
	b wxCallback=new WXEntryResponseListener(this);

	@Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weixinHelper=new WeixinShareHelper(this);
    	weixinApi=weixinHelper.getWeixinApi();
        weixinApi.handleIntent(getIntent(), wxCallback);
    }

	void onShareComplete(int shareStatus){
		ShareBroadcaster.toldShareComplete(openType.name(), shareStatus);
		finish();
	};
	/**
	 * Status 0 passes the code to onAuthOk, 1 reports a cancel, and any other value reports errMsg
	 * as a failure; the activity finishes even when no listener is set.
	 */
	void onAuthResult(int authStatus,String code,String errMsg){
			switch (authStatus) {
			case 0://0:OK,1:CANCEL,2:FAILED
            	if(null!=authListener)
            		authListener.onAuthOk(code);
				break;
			case 1:
            	if(null!=authListener)
            		authListener.onAuthCanceled();
				break;
			default:
            	if(null!=authListener)
            		authListener.onAuthFailed(errMsg);
				break;
			}
			finish();
	}

	
}
