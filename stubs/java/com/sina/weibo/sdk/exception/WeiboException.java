/*
 * Stand-in for the Sina Weibo SDK: not the real SDK. Only what the app calls; Weibo is never
 * reached.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
