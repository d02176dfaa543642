/*
 * Stand-in for the Tencent statistics SDK: not the real SDK. Only what the first commit's
 * com.tencent.stat files and the app call; it gathers no device identifiers and sends nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private final UserInfo userInfo = new UserInfo();

    public static UserInfoManager getInstance(Context context) {
        return INSTANCE;
    }

    public UserInfo getUserInfo(Context context) {
        return userInfo;
    }
}
