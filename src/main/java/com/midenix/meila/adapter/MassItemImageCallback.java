/*
 * Receives finished image loads for MassItemListAdapter rows and sets the bitmap only when the
 * view's tag still equals the loaded URL.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class MassItemImageCallback implements BitmapCoder.ImageCallback {
    final MassItemListAdapter adapter;

    MassItemImageCallback(MassItemListAdapter adapter) {
        this.adapter = adapter;
    }

    public void imageLoad(View view, Bitmap bitmap, String url) {
        if ((view == null) || (bitmap == null) || (url == null)) {
            return;
        }
        // The tag check keeps a late result from replacing the image of a view whose tag now names
        // another URL.
        if (url.equals((String) view.getTag())) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
