package com.midenix.meila.openplatform.bean;

/**
 * The user's Sina Weibo account.
 */
public class UserOpenplatformSina extends UserOpenplatform {
    /** Sign in through the installed Weibo app (single sign-on) rather than a web page. */
    public static boolean useSSO = false;

    /**
     * Adds nothing to the base account yet; sign-in takes the base path and fails.
     */
    UserOpenplatformSina(OpenTypes openType) {
        super(openType);
    }
}
