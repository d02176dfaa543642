package com.midenix.meila.user;

import android.content.Context;

import com.midenix.meila.openplatform.OpenPlatformHelper;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The user's Weibo session: the token that the Weibo sign-in left with OpenPlatformHelper.
 */
public class UserSessionStore {

    /** The Weibo access token; null while no Weibo sign-in holds one. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        OpenPlatformHelper helper = OpenPlatformHelper.getHelper();
        String token = helper.getToken(OpenTypes.sina_weibo);
        // Without a token no Oauth2AccessToken is built, and callers get null.
        if (token == null) {
            return null;
        }
        // The expiry is passed on exactly as the helper stores it.
        return new Oauth2AccessToken(token, helper.getExpiresIn(OpenTypes.sina_weibo));
    }
}
