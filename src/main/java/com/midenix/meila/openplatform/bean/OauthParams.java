package com.midenix.meila.openplatform.bean;

/**
 * A platform's sign-in result as a share needs it: token, uid and expiry (seconds).
 */
public class OauthParams {
    public OpenTypes openType;
    public String token;
    public String uid;
    /**
     * Held as text, as the platform gives it.
     */
    public String expiresIn;
}
