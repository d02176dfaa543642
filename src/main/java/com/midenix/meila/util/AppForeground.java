package com.midenix.meila.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.midenix.meila.MeilaApplication;

import java.util.List;

/**
 * Whether the app is on screen, and the device facts sent with ad and feed requests.
 */
public class AppForeground
{
    public static boolean isAppOnForeground()
    {
        return !MeilaApplication.isAppBackgroud();
    }

    /** The class name of the activity on top of the app's task, or null when unknown. */
    public static String getTopActivityName()
    {
        ActivityManager am = (ActivityManager) MeilaApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
        {
            return null;
        }
        // Only the front task is asked for. From Android 5.0, the system lists only the app's own
        // tasks here.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null)
        {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }

    public static String getAndroidId(ContentResolver resolver)
    {
        // Settings.Secure.getString returns null when the value is absent, so callers must allow
        // for null.
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }

    public static int getSDKVersion()
    {
        return Build.VERSION.SDK_INT;
    }
}
