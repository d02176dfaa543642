/*
 * Runs one payment through the WeChat app: pay() starts an AsyncTask that fetches prepay data for
 * the order's trade_no from the server. Back on the UI thread, the result is checked, an API
 * object is created and registered with the returned appid, and a request built from the JSON
 * fields is sent. PrepayIdTaskRunner blocks a second fetch while one runs, using a flag that the
 * task clears when it ends. The payment's own outcome arrives later through the listener
 * registered in the constructor, which calls onSuccess or onFailure.
 */
package com.midenix.meila.pay.weixin;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.pay.BasePay;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinPay extends BasePay
{
    /**
     * Holds this instance so the result callback can report back into onSuccess or onFailure.
     */
    WXPayEntryActivity.OnWeixinPaySuccessListener resultListener = new WeixinPayListener(this);  // 微信支付结果监听

    /**
     * Reset to null at the start of each result in processPrepayResult, so a failed fetch leaves
     * no stale data from an earlier one.
     */
    private JSONObject prepayInfo;
    /**
     * Assigned in processPrepayResult before sendRequest is called, and buildAndSendRequest
     * depends on that order.
     */
    private com.tencent.mm.sdk.f.a wxApi;
    private PrepayIdTaskRunner taskRunner = new PrepayIdTaskRunner();
    
    public WeixinPay(BaseActivityGroup activity, OrderDetail od)
    {
        super(activity, od);
        // Registered at construction, so the listener is in place before any request can be sent.
        WXPayEntryActivity.setOnWeixinPayResultSuccessListener(resultListener);
    }
    
    @Override
    public void pay()
    {
        payParam = PayChannel.weixin.name();
        // If a fetch is already running, GetWeixinPrepayIdTask does nothing, so repeated calls
        // start no second request.
        if (taskRunner != null)
            taskRunner.GetWeixinPrepayIdTask();
        else
            this.setPayFinished(false);
    }
    
    /**
     * 发送支付请求
     * 
     * @param weixinPrepayInfo 微信预支付返回得到的信息
     */
    private boolean sendRequest(JSONObject weixinPrepayInfo)
    {
        boolean ret = false;
        if (weixinPrepayInfo != null)
        {
            try
            {
                // If a required key is missing, getString or getInt throws; the exception is
                // printed and false is returned.
                ret = buildAndSendRequest(weixinPrepayInfo);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return ret;
    }

    private boolean buildAndSendRequest(JSONObject weixinPrepayInfo) throws JSONException
    {
        boolean ret = false;
        // An empty object sends nothing and yields false.
        if (weixinPrepayInfo != null && weixinPrepayInfo.length() >= 1)
        {
            // 构造支付请求
            com.tencent.mm.sdk.e.a req = new com.tencent.mm.sdk.e.a();
            req.c = weixinPrepayInfo.getString("appid");
            req.d = weixinPrepayInfo.getString("partnerid");
            req.e = weixinPrepayInfo.getString("prepayid");
            req.f = weixinPrepayInfo.getString("noncestr");
            // The timestamp must be an integer in the JSON and is sent as its decimal string, so
            // 1400000000 becomes "1400000000".
            req.g = String.valueOf(weixinPrepayInfo.getInt("timestamp"));
            // Unlike the other fields, which throw when absent, optString yields an empty string
            // for a missing key.
            req.h = weixinPrepayInfo.optString("package");
            req.i = weixinPrepayInfo.getString("sign");
            ret = wxApi.sendReq(req);
            LogUtil.d("WeixinPayUtils", "Weinxin api.sendReq(req) result = " + ret);
        }
        return ret;
    }

    private class PrepayIdTaskRunner
    {
        private PrepayIdTask task;
        /**
         * Set when a task starts and cleared in onPostExecute or by cancellation; while true, new
         * fetch requests are ignored.
         */
        private boolean taskRunning = false;

        public void cancelAllTask()
        {
            cancelGetWeixinPrepayIdTask();
        }

        public void setGetWeixinPrepayIdTaskRunning(boolean value)
        {
            taskRunning = value;
        }

        public void GetWeixinPrepayIdTask()
        {
            if (!taskRunning)
            {
                taskRunning = true;
                task = new PrepayIdTask();
                task.execute();
            }
        }

        public void cancelGetWeixinPrepayIdTask()
        {
            if (taskRunning || task != null)
            {
                taskRunning = false;
                // A finished task is not cancelled and its reference is kept; only a pending or
                // running task is interrupted and dropped.
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
                {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    class PrepayIdTask extends AsyncTask<Void, Void, ServerResult>
    {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Shown on the UI thread before the background call starts and dismissed in
            // onPostExecute.
            progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
        }

        @Override
        protected ServerResult doInBackground(Void... params)
        {
            ServerResult ret = null;
            try
            {
                ret = ServerApi.GetWeixinPrepayId(orderDetail.trade_no);
            }
            catch(Exception e)
            {
                // Any exception becomes an empty result, so nothing is thrown to the UI thread;
                // its default fields decide which branch processPrepayResult takes.
                ret = new ServerResult();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult ret)
        {
            if (progressDialog != null)
                progressDialog.dismiss();

            processPrepayResult(ret);
            // Clearing the flag lets a later pay() start a new fetch; setPayFinished(false) runs
            // whatever the prepay result was.
            taskRunner.setGetWeixinPrepayIdTaskRunning(false);
            setPayFinished(false);
            super.onPostExecute(ret);
        }

        private void processPrepayResult(ServerResult aResult)
        {
            prepayInfo = null;
            // A ret of 0 marks success; obj is cast to JSONObject, and that cast throws
            // ClassCastException if obj holds another type.
            if (aResult != null && aResult.ret == 0)
            {
                prepayInfo = (JSONObject) aResult.obj;

                if (prepayInfo == null)
                {
                    ToastUtil.displayToastCenter(activity,"请求prepareid出错");
                }
                else
                {
                    String appid = null;
                    // When the key is absent, appid stays null and is still passed to createWXAPI
                    // and registerApp.
                    if (prepayInfo.has("appid"))
                    {
                        try
                        {
                            appid = prepayInfo.getString("appid");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            appid = null;
                        }

                        if (appid == null)
                        {
                            LogUtil.i("WeixinPayUtils", "get appid for weixin failed ");
                            onFailure("获取注册信息失败！");
                            return;
                        }
                    }


                    //调起支付
                    wxApi = com.tencent.mm.sdk.f.c.createWXAPI(activity, appid);
                    boolean ret = wxApi.registerApp(appid);
                    if (!ret)
                    {
                        onFailure("注册到微信失败！");
                        return;
                    }

                    boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
                    if (!isPaySupported)
                    {
                        onFailure("请升级微信！");
                        return;
                    }
                    // buildAndSendRequest reads appid from prepayInfo again, along with the other
                    // signed fields.
                    WeixinPay.this.sendRequest(prepayInfo);
                }
            }
            else
            {
                // A server message is shown as is; otherwise a generic network error goes through
                // onFailure.
                if( aResult != null && !TextUtils.isEmpty(aResult.msg) )
                    ToastUtil.displayToastCenter(activity,aResult.msg);
                else
                    onFailure("网络君抽风，请稍后重试~");
            }
        }
    }

}
