/*
 * Receives QQ payment results. The QQ API is created in onCreate and handed the launching intent,
 * then handed every later intent through onNewIntent. A recognised response is logged and passed
 * to the static listener, after which the activity finishes. Because the listener is static, it is
 * shared by all instances and must be registered before the result arrives.
 */
package com.midenix.meila.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midenix.meila.util.LogUtil;
import com.tencent.qqapi.OpenResponseListener;
import com.tencent.qqapi.QQApiFactory;

/**
 * 接收qq支付结果的activity
 */
public class QQPayEntryActivity extends Activity implements OpenResponseListener {
    
    private com.tencent.qqapi.QQApi api = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = QQApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(com.tencent.qq.open.model.message.ApiResponse response) {
        if(response!=null)
        {
            // Only responses of this type are read; others are logged as unrecognised. Either kind
            // ends the activity, while a null response leaves it open.
            if(response instanceof com.tencent.b.a.b.b.b){
                com.tencent.b.a.b.b.b resp = (com.tencent.b.a.b.b.b) response;
                String result=" apiName:"+resp.e+" serialnumber:"+resp.l+" isSucess:"+resp.isSuccess()+" retCode:"+resp.c+" retMsg:"+resp.d;
                LogUtil.d(QQPayEntryActivity.class.getSimpleName(), "qqpay message = " + result);

                // The listener gets resp.d and resp.c whatever isSuccess returned, so it must
                // judge the outcome itself.
                if(listener!=null){
                    listener.onQQPaySuccess(resp.d, resp.c);
                }

            }else{
                LogUtil.d(QQPayEntryActivity.class.getSimpleName(), "qqpay onOpenResponse = 不能识别的响应");
            }
            finish();
        }
    }

    /**
     * Static, so it outlives any one activity and holds whichever listener was registered last.
     */
    public static QQPayResultListener listener;
    public interface QQPayResultListener{
        void onQQPaySuccess(String result, int retCode);
    }
    /**
     * Replaces any earlier listener; passing null stops results being forwarded.
     */
    public static void setOnQQPayResultSuccessListener(QQPayResultListener _listener){
        listener=_listener;
    }


}
