/*
 * Holds app-wide switches and URL builders as static members. The logging, debug and stats flags
 * change at runtime through the open and close methods, and the is... getters read them.
 * releaseBuild, nonDebugBuild and debugLogMode are final values computed from debugEnabled when
 * the class initializes, so later openWriteLog or closeWriteLog calls leave them unchanged.
 * debugOverride starts from the same value but stays writable. The URL methods return fixed host
 * addresses or relative paths built from a slug or the device id.
 */
package com.midenix.meila.config;

import android.text.TextUtils;

import com.midenix.meila.bean.SellerInfo;
import com.midenix.meila.util.AppUtils;

/**
 * 全局配置
 */
public final class AppConfig
{

    private static boolean writeLogEnabled = false;

    private static boolean debugEnabled = false;
    private static boolean statsOpen = false;
    /**
     * Separate from statsOpen; openStats and closeStats do not touch it.
     */
    public static boolean statsEnabled = false;

    /**
     * debugEnabled is not a constant, so this is evaluated once at class initialization, while it
     * is false, giving true.
     */
    public static final boolean releaseBuild = !debugEnabled;

    public static volatile boolean debugOverride = debugEnabled;
    /**
     * 非debug
     */
    public static final boolean nonDebugBuild = !debugEnabled;

    public static final boolean debugLogMode = debugEnabled;

    public static final String authBaseUrl = "http://www.shop-site.example/html/meila_auth/";

    public static boolean isWriteLocalLog()
    {
        return writeLogEnabled;
    }

    public static boolean isDebug()
    {
        return debugEnabled;
    }

    public static boolean isStatsOpen()
    {
        return statsOpen;
    }

    /**
     * 商品详情
     */
    public static String getWareDetailUrl(String slug)
    {
        // For example, slug abc gives /ware/abc/.
        return "/ware/" + slug + "/";
    }

    /**
     * app签到
     */
    public static String getDeviceCheckinUrl()
    {
        return "/device_checkin/" + AppUtils.getUniqueId() + "/";
    }

    /**
     * 专辑、专题跳转链接
     */
    public static String getUserTagJumpUrl(String slug)
    {
        // A null or empty slug falls back to the bare /usertag/ path.
        if (!TextUtils.isEmpty(slug))
        {
            return "/usertag/" + slug + "/";
        }
        else
        {
            return "/usertag/";
        }
    }

    /**
     * 同款好物跳转链接
     */
    public static String getSellerWareJumpUrl(SellerInfo sellerInfo)
    {
        // A null seller or empty slug gives the bare /meigou/seller/ path.
        if (sellerInfo != null && !TextUtils.isEmpty(sellerInfo.slug))
        {
            return "/meigou/seller/" + sellerInfo.slug + "/";
        }
        else
        {
            return "/meigou/seller/";
        }
    }

    /**
     * 开启日志
     */
    public static void openWriteLog()
    {
        // Turning on local logging also makes isDebug return true; closeWriteLog turns both off
        // together.
        debugEnabled = true;
        writeLogEnabled = true;
    }

    public static void closeWriteLog()
    {
        debugEnabled = false;
        writeLogEnabled = false;
    }

    /**
     * 开启数据统计
     */
    public static void openStats()
    {
        statsOpen = true;
    }

    public static void closeStats()
    {
        statsOpen = false;
    }

    /**
     * Returns the same host as getReleaseHostUrl.
     */
    public static String getConfigHostUrl()
    {
        return "http://api.shop-site.example";
    }

    public static String getDevHostUrl()
    {
        return "http://dev.shop-site.example:10000";
    }

    public static String getReleaseHostUrl()
    {
        return "http://api.shop-site.example";
    }

    public static String getVldHostUrl()
    {
        return "http://vldapi.shop-site.example";
    }
}
