package com.midenix.meila.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.midenix.meila.MeilaApplication;

/**
 * The store channel the build is made for, from the manifest's meta-data "channel" (for example
 * "xiaomi", or "xiaomi_shoufa" for a store's first-release build).
 */
public class ChannelHelper
{
    static final String DEFAULT_CHANNEL = "meila";

    private static String channel;

    public static String getChannel(Context context)
    {
        // The channel is read once and kept for the process. A missing, empty or unreadable value
        // falls back to "meila".
        if (channel == null)
        {
            String value = null;
            try
            {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null && meta.get("channel") != null)
                {
                    // String.valueOf is used because a meta-data value that looks like a number
                    // comes back from the Bundle as a number, not as text.
                    value = String.valueOf(meta.get("channel"));
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                value = null;
            }
            channel = value == null || value.length() == 0 ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }

    /** A first-release ("shoufa") build shows the store's logo on the welcome screen. */
    public static boolean isNeedShoufaLogo()
    {
        // Only the suffix counts: "xiaomi_shoufa" matches, "shoufa_xiaomi" does not.
        return getChannel(MeilaApplication.getContext()).endsWith("_shoufa");
    }
}
