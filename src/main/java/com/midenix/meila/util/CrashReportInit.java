package com.midenix.meila.util;

/**
 * The user that crash reports are filed under: set when a user signs in, cleared when they leave.
 */
public class CrashReportInit
{
    private static String userId;

    public static void setUserId(String slug)
    {
        // A null slug has the same effect as clearUserId.
        userId = slug;
    }

    public static void clearUserId()
    {
        userId = null;
    }
}
