/*
 * Stand-in for the Sina Weibo SDK: not the real SDK. Only what the app calls; Weibo is never
 * reached.
 */
package com.sina.weibo.sdk.auth;

/** A Weibo access token. */
public class Oauth2AccessToken {
    final String token;
    final String expiresIn;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        this.expiresIn = expiresIn;
    }
}
