/*
 * Completes an image load for one boutique row. It sets the bitmap on the LoadingImageView it was
 * created for and marks the unit's isCountdownload once a bitmap arrives.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.load.LoadingImageView;

class MbuyUnitImageCallback implements BitmapCoder.ImageCallback {
    final LoadingImageView imageView;
    final MbuyBoutiqueAdapter adapter;
    final MbuyUnits units;

    MbuyUnitImageCallback(MbuyBoutiqueAdapter adapter, LoadingImageView imageView, MbuyUnits units) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.units = units;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String uri) {
        // A null bitmap leaves both the view and the flag unchanged. The view argument is ignored,
        // and the stored view is used instead.
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            LogUtil.i("MWorldBuyUnitFragment", "mTimer handle");
            this.units.isCountdownload = true;
        }
    }
}
