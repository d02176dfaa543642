/*
 * Stand-in for the Tencent statistics SDK: not the real SDK. Only what the first commit's
 * com.tencent.stat files and the app call; it gathers no device identifiers and sends nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    static final int MAX_REPORT_EVENT_LENGTH = 4096;

    public static String getAppKey(Context context) {
        return null;
    }

    public static String getCustomUserId(Context context) {
        return null;
    }

    public static String getInstallChannel(Context context) {
        return null;
    }

    public static String getMid(Context context) {
        return null;
    }

    public static String getQQ() {
        return null;
    }

    public static int getMaxReportEventLength() {
        return MAX_REPORT_EVENT_LENGTH;
    }
}
