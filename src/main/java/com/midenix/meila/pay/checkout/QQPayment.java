/*
 * Starts a QQ wallet payment from payInfo, which must be a JSON object. startPay parses it, builds
 * a string from all of its keys with getInfoString and checks sign against that string with the
 * PayBase publicKey. It then requires an installed QQ that supports "pay" and sends a request
 * built from the same JSON. Each early exit reports through onFailure or onVerifyFailure; the
 * final outcome arrives later through resultListener, which the constructor registers with the
 * entry activity.
 */
package com.midenix.meila.pay.checkout;

import android.app.Activity;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.QueryString;
import com.midenix.meila.pay.QQPayEntryActivity;
import com.midenix.meila.pay.alipay.SignUtils;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QQPayment extends PayBase {
    private com.tencent.qqapi.QQApi qqApi;
    private JSONObject payParams;


    public QQPayment(Activity activity, String payInfo, String sign) {
        super(activity, payInfo, sign);
        payType = PayType.qqpay.name();
        // resultListener is set by a field initializer, which runs before this constructor body,
        // so the listener registered here is not null.
        QQPayEntryActivity.setOnQQPayResultSuccessListener(resultListener);
    }
    @Override
    public void pay() {
        payType = PayType.qqpay.name();
        startPay();
    }

    private void startPay() {
        // Cleared first so that a failed parse does not leave the previous attempt's parameters
        // behind.
        payParams = null;
        String app_id = null;
        if (!TextUtils.isEmpty(payInfo)) {
            try {
                if (!TextUtils.isEmpty(payInfo)) {
                    payParams = new JSONObject(payInfo);
                    // If the JSON has no "appid" key, app_id stays null and the flow goes on to
                    // the signature check.
                    if (payParams != null && payParams.has("appid")) {
                        try {
                            app_id = payParams.getString("appid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // app_id can be null here only if getString threw.
                        if (app_id == null) {
                            LogUtil.i("QQPayUtilsForWeb", "get appid for weixin failed ");
                            onFailure(activity.getResources().getString(R.string.register_info_fails));
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e("QQPayUtilsForWeb", e.getMessage());
                onFailure(activity.getResources().getString(R.string.information_error));
                return;
            }
            String sig = getInfoString(payParams);
            // The signature is checked against the rebuilt string, not payInfo's raw text, so
            // whitespace in the JSON does not change it; an empty string, as from {} or a JSON
            // error, fails as a verification failure.
            if (!TextUtils.isEmpty(sig) && SignUtils.unsign(sig, publicKey, sign)) {
                qqApi = com.tencent.qqapi.QQApiFactory.getInstance(activity, app_id);
                // A QQ without "pay" support gets its own message, qqpay_uninstall_qq, before any
                // request is built.
                if (!qqApi.isMobileQQSupportApi("pay")) {
                    onFailure(activity.getResources().getString(R.string.qqpay_uninstall_qq));
                } else {
                    if (!sendPayRequest(payParams)) {
                        onFailure(activity.getResources().getString(R.string.information_error));
                    }
                }
            } else {
                onVerifyFailure(activity.getResources().getString(R.string.verification_fails));
            }
        } else {
            onFailure(activity.getResources().getString(R.string.information_error));
        }

    }

    // Builds the key-sorted name="value" string that the signature is checked against.
    public String getInfoString(JSONObject object) {
        // Each value is read with getString, so numbers become text. Pairs are written as
        // name="value" with & only between them, so keys a=1 and b=x give a="1"&b="x" when a sorts
        // first. The order comes from QueryString's natural ordering through Collections.sort.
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
            LogUtil.d("QQPayUtilsForWeb", "================sig:" + info);
        } catch (JSONException e) {
            LogUtil.d("QQPayUtilsForWeb", "==============" + e.getMessage());
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns false for a null object, or when a required key is missing, since
     * buildAndSendRequest then throws JSONException.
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
        // Every key read below must be present, because getString and getLong throw JSONException
        // for a missing one; the request is sent only if checkParams accepts it.
        if (object != null && object.length() >= 1) {
            com.tencent.b.a.b.b.a req = new com.tencent.b.a.b.b.a();
            req.a = object.getString("appid");
            req.e = "qqpay";
            req.f = "qwallet100619284";
            req.i = object.getString("tokenid");
            req.g = object.getString("pubacc");
            req.h = object.getString("pubacchint");
            req.j = object.getString("nonce");
            req.k = object.getLong("timestamp");
            req.l = object.getString("bargainorid");
            req.n = object.getString("sig");
            req.m = object.getString("sigtype");
            if (req.checkParams()) {
                isSendSucc = qqApi.execApi(req);
            }
            LogUtil.d("QQPayUtilsForWeb", "Weinxin api.sendReq(req) result = " + isSendSucc);
        }
        return isSendSucc;
    }

    private final int codeSuccess  = 0;
    private final int codeCancel  = -1;
    private final int codeParamError = -2;
    private final int codeSignError = -3;
    private final int codeNetError  = -4;
    private final int codeAppError  = -5;
    private final int codeSystemError = -6;
    private final int codeUnknown = -100;
    private final int codeNotInstalled = -101;
    QQPayEntryActivity.QQPayResultListener resultListener = new QQPayResultListener(this);

 }
