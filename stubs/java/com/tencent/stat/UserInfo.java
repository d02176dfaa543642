/*
 * Stand-in for the Tencent statistics SDK: not the real SDK. Only what the first commit's
 * com.tencent.stat files and the app call; it gathers no device identifiers and sends nothing.
 */
package com.tencent.stat;

/** The user as the statistics see it: no device identifiers, user type 0. */
public class UserInfo {

    public String getImei() {
        return null;
    }

    public String getMac() {
        return null;
    }

    public int getUserType() {
        return 0;
    }
}
