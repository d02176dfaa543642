/*
 * Stand-in for the Sina Weibo SDK: not the real SDK. Only what the app calls; Weibo is never
 * reached.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Posting a status. Nothing is posted: each request is answered, on the main thread, with a
 * WeiboException whose message is a Weibo error body.
 */
public class StatusesAPI {

    static final String NOT_POSTED = "{\"error\":\"not posted: no Weibo here\",\"error_code\":\"-1\",\"request\":\"statuses\"}";

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    /** Posts a status with the picture at imageUrl. */
    public void uploadUrlText(String status, String imageUrl, String annotations, String lat, String lon,
            RequestListener listener) {
        answer(listener);
    }

    /** Posts a text status. */
    public void update(String status, String lat, String lon, RequestListener listener) {
        answer(listener);
    }

    private void answer(final RequestListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException(NOT_POSTED));
            }
        });
    }
}
