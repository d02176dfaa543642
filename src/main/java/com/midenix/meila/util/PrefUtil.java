package com.midenix.meila.util;

import android.content.SharedPreferences;

import com.midenix.meila.MeilaApplication;

/**
 * The app's small settings and flags, kept as strings in MeilaApplication.getAppPreferences();
 * the typed loads parse what was saved and fall back to the given default.
 */
public class PrefUtil
{
    private static SharedPreferences prefs()
    {
        return MeilaApplication.getAppPreferences();
    }

    public static void save(String key, String value)
    {
        // commit writes to disk before returning, so the caller waits for the write.
        prefs().edit().putString(key, value).commit();
    }

    /** The saved string, or null when nothing was saved under the key. */
    public static String load(String key)
    {
        return prefs().getString(key, null);
    }

    public static void clear(String key)
    {
        prefs().edit().remove(key).commit();
    }

    public static boolean loadBoolean(String key, boolean defValue)
    {
        String value = load(key);
        // parseBoolean reads only "true" (in any case) as true. Other text such as "1" gives
        // false, not the default.
        if (value == null || value.trim().length() == 0)
        {
            return defValue;
        }
        return Boolean.parseBoolean(value.trim());
    }

    public static int loadInt(String key, int defValue)
    {
        String value = load(key);
        if (value == null)
        {
            return defValue;
        }
        try
        {
            // " 5 " parses once trimmed. Text that isn't a number, or that overflows an int, gives
            // the default.
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return defValue;
        }
    }

    public static long loadLong(String key, long defValue)
    {
        String value = load(key);
        if (value == null)
        {
            return defValue;
        }
        try
        {
            return Long.parseLong(value.trim());
        }
        catch (NumberFormatException e)
        {
            return defValue;
        }
    }
}
