package com.midenix.meila.openplatform.bean;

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
}
