package com.midenix.meila.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.midenix.meila.MeilaApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The state of the device's connection, as the app's context sees it.
 */
public class NetworkUtil
{
    private static NetworkInfo activeNetwork()
    {
        // The application context is used, so no activity is needed.
        ConnectivityManager cm = (ConnectivityManager) MeilaApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both read as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable()
    {
        NetworkInfo info = activeNetwork();
        // Connected, not merely connecting.
        return info != null && info.isConnected();
    }

    /** Connected, and through Wi-Fi. */
    public static boolean isWiFi()
    {
        NetworkInfo info = activeNetwork();
        // Mobile data and other network types answer false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiAvailable()
    {
        return isWiFi();
    }

    /** The Wi-Fi adapter's MAC address, or null when it can't be read. */
    public static String getMac(Context context)
    {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null)
        {
            return null;
        }
        WifiInfo info = wifi.getConnectionInfo();
        // Recent Android versions hand apps a fixed placeholder here instead of the real address.
        return info == null ? null : info.getMacAddress();
    }

    /** Decodes a %-encoded UTF-8 value; a value that isn't well formed comes back as it was. */
    public static String urlDecode(String value)
    {
        if (value == null)
        {
            return null;
        }
        try
        {
            // '+' decodes to a space, as in form data.
            return URLDecoder.decode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return value;
        }
        catch (IllegalArgumentException e)
        {
            // A stray '%' such as "50%" or a bad escape throws here, and the raw text is returned.
            return value;
        }
    }
}
