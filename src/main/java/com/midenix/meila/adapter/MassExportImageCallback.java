/*
 * Image callback shared by MassExportAdapter rows. It sets a loaded bitmap on the target ImageView
 * only when the view, bitmap and URL are all non-null and the view's tag equals that URL;
 * otherwise the result is dropped without logging.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class MassExportImageCallback implements BitmapCoder.ImageCallback {
    final MassExportAdapter adapter;

    MassExportImageCallback(MassExportAdapter massExportAdapter) {
        adapter = massExportAdapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bm, String imageUrl) {
        if ((imageView != null) && (bm != null) && (imageUrl != null)) {
            if (imageUrl.equals((String) imageView.getTag())) {
                ((ImageView) imageView).setImageBitmap(bm);
            }
        }
    }
}
