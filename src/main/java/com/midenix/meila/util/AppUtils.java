package com.midenix.meila.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.midenix.meila.MeilaApplication;

import java.io.File;
import java.util.UUID;

/**
 * Facts about the installed app: its version, its client id, its caches.
 */
public class AppUtils
{
    private static final String CLIENT_ID_KEY = "meila_client_id";

    /**
     * Returns null only if the system cannot find the app's own package.
     */
    private static PackageInfo packageInfo()
    {
        Context context = MeilaApplication.getContext();
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }

    public static String getPackageName()
    {
        return MeilaApplication.getContext().getPackageName();
    }

    /** The version code, as the text the server compares it as. */
    public static String getApplicationVersionCode()
    {
        PackageInfo info = packageInfo();
        // "0" stands for version info that cannot be read.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getApplicationVersionName()
    {
        PackageInfo info = packageInfo();
        // Never null: empty text when the version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version that the push service is told: the version name. */
    public static String getApplicationVersionCodeForXiaomi()
    {
        return getApplicationVersionName();
    }

    /** The id this installation gives the server: made once, then kept in the preferences. */
    public static synchronized String getUniqueId()
    {
        // The method is synchronized, so two first calls cannot each make and save a different id.
        // An empty saved id counts as none.
        String id = PrefUtil.load(CLIENT_ID_KEY);
        if (id == null || id.length() == 0)
        {
            // The UUID's hyphens are removed, leaving 32 hex digits.
            id = UUID.randomUUID().toString().replace("-", "");
            PrefUtil.save(CLIENT_ID_KEY, id);
        }
        return id;
    }

    /** The push service's registration id, saved when the service hands it over. */
    public static String getPushToken()
    {
        return PrefUtil.load("push_params.regId");
    }

    /** The device id, or null when the app may not read it. */
    public static String getImei()
    {
        try
        {
            TelephonyManager tm = (TelephonyManager) MeilaApplication.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission; without it, the SecurityException
            // gives null.
            return tm == null ? null : tm.getDeviceId();
        }
        catch (SecurityException e)
        {
            return null;
        }
        catch (UnsupportedOperationException e)
        {
            return null;
        }
    }

    /** Bytes held by the app's cache folder and the image cache on the storage card. */
    public static long getCacheSizeInByte()
    {
        // Both folders are measured with their sub-folders included, and a missing folder counts
        // 0.
        long size = sizeOf(MeilaApplication.getContext().getCacheDir());
        size += sizeOf(new File(Environment.getExternalStorageDirectory().getPath() + "/meila/cache/image"));
        return size;
    }

    private static long sizeOf(File file)
    {
        if (file == null || !file.exists())
        {
            return 0;
        }
        if (file.isFile())
        {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when the folder cannot be read, and the folder then counts 0.
        if (children != null)
        {
            for (File child : children)
            {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
