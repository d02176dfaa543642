package com.midenix.meila.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Addresses of images and shared pages, which the server sends as paths under a host prefix.
 */
public class UrlUtil
{
    /**
     * The path under the prefix, with one "/" between them; a path that is already a full
     * http(s) address stays as it is, and no path gives the prefix alone.
     */
    public static String concatUrl(String prefix, String path)
    {
        // With no path the prefix comes back unchanged, even when the prefix is null.
        if (path == null || path.length() == 0)
        {
            return prefix;
        }
        String lower = path.toLowerCase();
        // A null prefix gives the path as it is.
        if (prefix == null || lower.startsWith("http://") || lower.startsWith("https://"))
        {
            return path;
        }
        boolean prefixSlash = prefix.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (prefixSlash && pathSlash)
        {
            return prefix + path.substring(1);
        }
        if (!prefixSlash && !pathSlash)
        {
            return prefix + "/" + path;
        }
        return prefix + path;
    }

    /** Simple HTML, whose &lt;img src='name'/&gt; tags show the app's drawable of that name. */
    public static Spanned formatString(final Context context, String html)
    {
        return Html.fromHtml(html == null ? "" : html, new Html.ImageGetter()
        {
            @Override
            public Drawable getDrawable(String source)
            {
                // getIdentifier gives 0 when the app has no drawable of that name; null is
                // returned for such a tag.
                int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
                if (id == 0)
                {
                    return null;
                }
                Drawable d = context.getResources().getDrawable(id);
                // Without bounds the drawable would lay out at zero size.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        }, null);
    }

    /** Opens the address for reading; total[0] gets the length the server announces. Null on failure. */
    public static InputStream getStreamFromURL(String url, int[] total)
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts in milliseconds: 15 s to connect, 30 s per read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status but 200 counts as failure and closes the connection.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                conn.disconnect();
                return null;
            }
            if (total != null && total.length > 0)
            {
                // The length is -1 when the server announces none.
                total[0] = conn.getContentLength();
            }
            return conn.getInputStream();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
