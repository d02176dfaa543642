package com.midenix.meila.openplatform.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The user's account on one outside platform: signs in there and keeps the token it gives.
 * No outside platform can be reached from this build, so a sign-in ends in onAuthFailed and no
 * token is ever held.
 */
public class UserOpenplatform {
    protected final OpenTypes openType;
    protected AuthListener listener;
    protected String token;
    protected String uid;
    /** Seconds the token lasts, counted from authTimeSec. */
    protected String expiresIn;
    /**
     * Seconds since the epoch.
     */
    protected long authTimeSec;

    protected UserOpenplatform(OpenTypes openType) {
        this.openType = openType;
    }

    /** The account object for a platform one can sign in with; null for any other type. */
    public static UserOpenplatform create(OpenTypes openType) {
        // tencent_weibo, renren, taobao, cellphone and invalid also give null.
        if (openType == null) {
            return null;
        }
        switch (openType) {
            case qq:
            case qzone:
                return new UserOpenplatformQzone(openType);
            case sina_weibo:
            case sina_weibo_snapshot:
                return new UserOpenplatformSina(openType);
            case weixin:
            case weixin_pyq:
                return new UserOpenplatformWeixin(openType);
            default:
                return null;
        }
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener a sign-in does nothing. With one, the failure is reported at once, inside
     * this call.
     */
    public void auth(Activity activity) {
        if (listener != null) {
            listener.onAuthFailed("sign-in with " + openType + " is not available");
        }
    }

    /**
     * Subclasses override these hooks; here they do nothing.
     */
    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    /** A token is valid while its lifetime, counted from the sign-in, has not run out. */
    public boolean isTokenValid() {
        // An empty token or lifetime is never valid.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expiresIn)) {
            return false;
        }
        try {
            // Valid strictly before authTimeSec + expiresIn. With authTimeSec 1000 and expiresIn
            // "7200", the token holds while the clock is under 8200.
            return authTimeSec + Long.parseLong(expiresIn) > System.currentTimeMillis() / 1000;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
