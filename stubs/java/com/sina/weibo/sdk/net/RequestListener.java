/*
 * Stand-in for the Sina Weibo SDK: not the real SDK. Only what the app calls; Weibo is never
 * reached.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Receives the answer to a Weibo API request. */
public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
