/*
 * Shows the pay_result layout, registers with the Weixin API and feeds it the launch intent, with
 * itself as the callback. onResp reports type-5 responses to the static payResultListener and then
 * finishes. Because the listener is static, it can be set through
 * setOnWeixinPayResultSuccessListener without an instance.
 */
package com.midenix.meila.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.tencent.mm.sdk.f.b;
import com.tencent.mm.sdk.f.c;

public class WXPayEntryActivity extends Activity implements b{
    private com.tencent.mm.sdk.f.a wxApi=null;
	public static OnWeixinPaySuccessListener payResultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // IWXAPI 是第三方app和微信通信的openapi接口
    	wxApi = c.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
    	
        // 将该app注册到微信
    	if(!wxApi.registerApp("YOUR_WEIXIN_APP_ID")){
    		// When registration fails the intent is never handled, so onResp is not called and the
    		// activity stays open.
    		LogUtil.e("MicroMsg.SDKSample.WXPayEntryActivity", "注册到微信失败！");
    	}else{
    	        Intent intent = getIntent();
    	        if(wxApi.handleIntent(intent, this)) {
    	        	LogUtil.d("MicroMsg.SDKSample.WXPayEntryActivity", "api.handleIntent() success");
    	        }else{
    	        	LogUtil.e("MicroMsg.SDKSample.WXPayEntryActivity", "api.handleIntent()  failed");
    	        }
    	}
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent when this running activity is reused for
        // another result.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(com.tencent.mm.sdk.d.a req) {
		
	}

	@Override
	public void onResp(com.tencent.mm.sdk.d.b resp) {
        LogUtil.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.a_4);
        String openid=null;
		// 5: 支付结果的响应类型
		if(resp.getType()==5){
			// openid stays null when the response is not of this class, and the listener is still
			// called with it.
			if(resp instanceof com.tencent.mm.sdk.e.b){
				com.tencent.mm.sdk.e.b payResp=(com.tencent.mm.sdk.e.b) resp;
				String extData=payResp.g;
				String data=payResp.e;
				openid=payResp.f;
			}
			if(null!=payResultListener)
				payResultListener.onWeixinPaySuccess(openid,resp.a_4);
		}
		// Finishes on every response, including types other than 5, which notify no one.
		finish();
	}
	
	public interface OnWeixinPaySuccessListener{
		void onWeixinPaySuccess(String openid,int payStatus);
	}
	
	public static void setOnWeixinPayResultSuccessListener(OnWeixinPaySuccessListener paySuccessListener){
		payResultListener=paySuccessListener;
	}
}
