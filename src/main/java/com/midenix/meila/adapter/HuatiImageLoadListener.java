/*
 * Applies a loaded bitmap to an ImageView only while the view's String tag still equals the
 * requested URL, so a recycled row never shows an image fetched for an earlier item.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class HuatiImageLoadListener implements BitmapCoder.ImageCallback {
    final HuatiPinglunHuifuAdapter adapter;

    HuatiImageLoadListener(HuatiPinglunHuifuAdapter huatiPinglunHuifuAdapter) {
        this.adapter = huatiPinglunHuifuAdapter;
    }

    @Override
    public void imageLoad(View v, Bitmap b, String url) {
        if (v != null && b != null && url != null && url.equals((String) v.getTag())) {
            ((ImageView) v).setImageBitmap(b);
        }
    }
}
