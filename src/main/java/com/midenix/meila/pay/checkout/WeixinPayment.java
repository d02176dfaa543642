/*
 * Starts a WeChat payment in the same steps as QQPayment: payInfo is parsed as JSON, its keys are
 * joined into a string by getInfoString, and sign is checked against that string with publicKey.
 * Only then is the app registered, its support level checked and a pay request sent. Early exits
 * report through onFailure or onVerifyFailure; the final result arrives through resultListener,
 * which the constructor registers with WXPayEntryActivity.
 */
package com.midenix.meila.pay.checkout;

import android.app.Activity;
import android.text.TextUtils;

import com.midenix.meila.bean.QueryString;
import com.midenix.meila.pay.alipay.SignUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinPayment extends PayBase {

    private com.tencent.mm.sdk.f.a wxApi;
    private JSONObject payParams;

    public WeixinPayment(Activity activity, String payInfo, String sign) {
        super(activity, payInfo, sign);
        payType = PayType.wxpay.name();

        // Assigned before registering because the field has no initializer; registering first
        // would pass null.
        resultListener = new WeixinPayResultListener(this);
        WXPayEntryActivity.setOnWeixinPayResultSuccessListener(resultListener);
    }

    @Override
    public void pay() {
        payType = PayType.wxpay.name();
        startPay();
    }

    private void startPay() {
        // Reset so that a failed parse cannot reuse the parameters of an earlier attempt.
        payParams = null;
        String app_id = null;
        if (!TextUtils.isEmpty(payInfo)) {
            try {
                if (!TextUtils.isEmpty(payInfo)) {
                    payParams = new JSONObject(payInfo);
                    if (payParams != null && payParams.has("appid")) {
                        try {
                            app_id = payParams.getString("appid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached with null only when getString failed for a present "appid" key.
                        if (app_id == null) {
                            LogUtil.i("WeixinPayUtils", "get appid for weixin failed ");
                            onFailure("获取注册信息失败！");
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e("WeixinPayUtils", e.getMessage());
                onFailure("支付信息异常");
                return;
            }
            String sig = getInfoString(payParams);
            LogUtil.d("WeixinPayUtils", "weixinpay : " + "sig = " + sig + "; mSig = " + sign + "; mPubKey = " + publicKey
                    + "; mPayImfo = " + payInfo);
            if (!TextUtils.isEmpty(sig) && SignUtils.unsign(sig, publicKey, sign)) {
                // app_id is null here when the JSON had no "appid" key, because that case skips
                // the earlier return.
                wxApi = com.tencent.mm.sdk.f.c.createWXAPI(activity, app_id);
                if (wxApi.registerApp(app_id)) {
                    // The reported support level must be at least this threshold; anything lower
                    // fails with its own message.
                    boolean isSupportWX = wxApi.getWXAppSupportAPI() >= 0x22000001;
                    if (!isSupportWX) {
                        onFailure("请升级微信！");
                    } else if (!sendPayRequest(payParams)) {
                        onFailure("支付信息异常");
                    }
                } else {
                    onFailure("注册到微信失败！");
                }
            } else {
                onVerifyFailure("校验失败");
            }
        } else {
            onFailure("支付信息异常");
        }

    }

    // Builds the key-sorted name="value" string that the signature is checked against.
    public String getInfoString(JSONObject object) {
        // Builds the same form as QQPayment.getInfoString: values are read with getString and
        // written as name="value" pairs in QueryString order, joined by &. A single key gives no &
        // at all, and an empty object gives an empty string, which startPay treats as a
        // verification failure.
        String info = "";
        String name = null;
        String value = null;
        QueryString node = null;
        List<QueryString> nodes = new ArrayList<QueryString>();
        try {
            @SuppressWarnings("unchecked")
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                name = (String) it.next();
                node = new QueryString();
                node.setName(name);
                value = object.getString(name);
                node.setValue(value);
                nodes.add(node);
            }
            Collections.sort(nodes);
            for (int nNodeL = 0; nNodeL < nodes.size(); nNodeL++) {
                node = nodes.get(nNodeL);
                info += node.getName() + "=\"" + node.getValue() + "\"";
                if (nNodeL < nodes.size() - 1) {
                    info += "&";
                }
            }
            LogUtil.d("WeixinPayUtils", "================sig:" + info);
        } catch (JSONException e) {
            LogUtil.d("WeixinPayUtils", "==============" + e.getMessage());
            e.printStackTrace();
        }
        return info;
    }

    /**
     * False for a null object, or for a missing key through the JSONException caught here.
     */
    private boolean sendPayRequest(JSONObject object) {
        if (object != null) {
            try {
                return buildAndSendRequest(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    private boolean buildAndSendRequest(JSONObject object) throws JSONException {
        boolean isSendSucc = false;
        // All seven keys read below must be present. "timestamp" is read with getInt and sent as
        // text, so 123 becomes "123", and the package value is always the fixed "Sign=WXPay".
        if (object != null && object.length() >= 1) {
            com.tencent.mm.sdk.e.a req = new com.tencent.mm.sdk.e.a();
            req.c = object.getString("appid");
            req.d = object.getString("partnerid");
            req.e = object.getString("prepayid");
            req.f = object.getString("noncestr");
            req.g = String.valueOf(object.getInt("timestamp"));
            req.h = "Sign=WXPay";
            req.i = object.getString("sign");
            isSendSucc = wxApi.sendReq(req);
            LogUtil.d("WeixinPayUtils", "Weinxin api.sendReq(req) result = " + isSendSucc);
        }
        return isSendSucc;
    }

    WXPayEntryActivity.OnWeixinPaySuccessListener resultListener;
   }
