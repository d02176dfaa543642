package com.midenix.meila.openplatform.bean;

/**
 * Hears how a sign-in with an outside platform ended.
 */
public interface AuthListener {
    /**
     * expiresIn is in seconds; openType is the platform's name.
     */
    void onAuthOk(String token, String uid, long expiresIn, String openType);

    void onAuthFailed(String reason);

    void onAuthCanceled();
}
