/*
 * Supplies Html.fromHtml with drawables for img tags whose src is a word hash code, looking each
 * bitmap up in MbuyPopularAdapter's bitmapCache.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class HtmlBitmapImageGetter implements Html.ImageGetter 
{
    private final MbuyPopularAdapter adapter;

    HtmlBitmapImageGetter(MbuyPopularAdapter mbuyPopularAdapter) {
        adapter = mbuyPopularAdapter;
    }

    @Override
    public Drawable getDrawable(String source) 
    {
        Drawable drawable = null;
        try
        {
            // The src is the decimal hash written by buildImageTag, e.g. '-12345' parses to key
            // -12345.
            Integer wordHashCode = Integer.parseInt(source);
            Bitmap b = adapter.bitmapCache.get(wordHashCode);
            drawable = new BitmapDrawable(b);
            // Bounds are the bitmap's intrinsic width and height, each passed through
            // ToastUtil.dip2px.
            drawable.setBounds(0, 0, ToastUtil.dip2px(adapter.activity, drawable.getIntrinsicWidth()), ToastUtil.dip2px(adapter.activity, drawable.getIntrinsicHeight()));
        }
        catch (Exception e)
        {
            // A non-numeric src or any other failure is logged and yields a null drawable.
            LogUtil.e(adapter.logTag, e);
            drawable = null;
        }

        return drawable;
    }
}
