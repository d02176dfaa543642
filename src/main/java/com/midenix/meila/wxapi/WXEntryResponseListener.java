/*
 * Turns SDK responses into calls on WXEntryActivity, choosing the callback by the response's class
 * and the status by its a_4 value.
 */
package com.midenix.meila.wxapi;

import com.tencent.mm.sdk.f.b;
import com.tencent.mm.sdk.modelmsg.c;
import com.tencent.mm.sdk.modelmsg.d;
import com.midenix.meila.share.ShareBroadcaster;

class WXEntryResponseListener implements b {
	final WXEntryActivity activity;
	
	WXEntryResponseListener(WXEntryActivity activity){
		this.activity=activity;
	}

	@Override
	public void onReq(com.tencent.mm.sdk.d.a req) {
	}

	@Override
	public void onResp(com.tencent.mm.sdk.d.b response) {
		// A response of neither class calls nothing, so the activity is not finished here.
		if(response instanceof c.b){
			c.b authResp=(c.b) response;
			// 0 passes authResp.e as the code; -2 maps to status 1 and -4 or any other value to
			// status 2, both with authResp.b as the message.
			switch (response.a_4) {
			case 0:
            	activity.onAuthResult(0,authResp.e,"");
				break;
			case -2:
            	activity.onAuthResult(1,"",authResp.b);
				break;
			case -4:
			default:
            	activity.onAuthResult(2,"",authResp.b);
				break;
			}
		}else if(response instanceof d.b){
			// Only 0 gives STATUS_CODE_1; -4 gives STATUS_CODE_0, and -2 and unknown values give
			// STATUS_CODE_2.
			switch (response.a_4) {
			// 发送成功
            case 0:
            	activity.onShareComplete(ShareBroadcaster.STATUS_CODE_1);
                break;
			// 发送取消
            case -2:
            	activity.onShareComplete(ShareBroadcaster.STATUS_CODE_2);
                break;
			// 发送被拒绝
            case -4:
            	activity.onShareComplete(ShareBroadcaster.STATUS_CODE_0);
                break;
            default:// 发送失败
            	activity.onShareComplete(ShareBroadcaster.STATUS_CODE_2);
                break;
			}
		}
	}

}
