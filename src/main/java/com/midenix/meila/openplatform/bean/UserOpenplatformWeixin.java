package com.midenix.meila.openplatform.bean;

import android.app.Activity;

import com.midenix.meila.openplatform.WeixinShareHelper;
import com.midenix.meila.wxapi.WXEntryActivity;

/**
 * The user's Weixin account. Weixin answers a sign-in in wxapi.WXEntryActivity, which passes it
 * to a WeixinAuthListener.
 */
public class UserOpenplatformWeixin extends UserOpenplatform {

    /** How a Weixin sign-in ended; a success gives the code the server trades for a token. */
    public interface WeixinAuthListener {
        void onAuthOk(String code);

        void onAuthCanceled();

        void onAuthFailed(String errMsg);
    }

    UserOpenplatformWeixin(OpenTypes openType) {
        super(openType);
    }

    /** Asks Weixin for a sign-in; its answer reaches this account's listener through WXEntryActivity. */
    @Override
    public void auth(Activity activity) {
        // Set before the request goes out, so the answer from WXEntryActivity finds it. Each
        // sign-in replaces the previous listener.
        WXEntryActivity.authListener = new WeixinAuthListener() {
            @Override
            public void onAuthOk(String code) {
                // The code is kept as the token. No uid or lifetime arrives with it, so 0 is
                // passed as the expiry.
                token = code;
                if (listener != null) {
                    listener.onAuthOk(code, null, 0, openType.toString());
                }
            }

            @Override
            public void onAuthCanceled() {
                if (listener != null) {
                    listener.onAuthCanceled();
                }
            }

            @Override
            public void onAuthFailed(String errMsg) {
                if (listener != null) {
                    listener.onAuthFailed(errMsg);
                }
            }
        };
        // A fresh helper, and so a fresh registration, for each sign-in. If the request cannot be
        // sent, the base failure report follows.
        if (!new WeixinShareHelper(activity).getWeixinApi().sendReq(new com.tencent.mm.sdk.modelmsg.c.a())) {
            super.auth(activity);
        }
    }
}
