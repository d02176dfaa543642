/*
 * Stand-in for the Tencent statistics SDK: not the real SDK. Only what the first commit's
 * com.tencent.stat files and the app call; it gathers no device identifiers and sends nothing.
 */
package com.tencent.stat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class StatUtils {

    private static int sendIndex;

    /** Puts the value only when it is neither null nor empty. */
    public static void putOptional(JSONObject json, String key, String value) {
        if (value != null && value.length() > 0) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                // only a null key throws, and the keys are the callers' constants
            }
        }
    }

    /** A number that grows by one for each event built. */
    public static synchronized int getSendIndex(Context context) {
        return ++sendIndex;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIaFlag(Context context) {
        return 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getOperator(Context context) {
        return null;
    }

    public static int getJailbreak(Context context) {
        return 0;
    }

    public static String getSdCard(Context context) {
        return null;
    }

    public static String getSensorInfo(Context context) {
        return null;
    }

    /** The processor: its count of cores and ABI. */
    public static JSONObject getCpuInfo(Context context) {
        JSONObject cpu = new JSONObject();
        try {
            cpu.put("n", Runtime.getRuntime().availableProcessors());
            cpu.put("na", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return cpu;
    }

    public static String getRamInfo(Context context) {
        return String.valueOf(Runtime.getRuntime().maxMemory() / 1024);
    }

    public static String getRomInfo() {
        return null;
    }

    public static boolean hasWifiInfo(Context context) {
        return false;
    }

    public static String getBssid(Context context) {
        return null;
    }

    public static String getSsid(Context context) {
        return null;
    }

    /** 0: unknown network. */
    public static int getNetworkType(Context context) {
        return 0;
    }
}
