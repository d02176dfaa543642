/*
 * Sets the loaded avatar bitmap on the header avatar view, then shrinks a copy so its shorter side
 * is 50 pixels, blurs it and sets it as the header background.
 */
package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.ImageUtils;

/**
 * Once the avatar image is loaded, draws it into the header avatar view of
 * {@link MineHomeActivity} and uses a blurred, scaled-down copy as the
 * background.
 */
class MineHomeBackgroundBlurLoader implements BitmapCoder.ImageCallback {

    final MineHomeActivity activity;

    MineHomeBackgroundBlurLoader(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View view, Bitmap loadedBitmap, String url) {
        // A null bitmap leaves both the avatar and the background unchanged.
        if (loadedBitmap == null) {
            return;
        }

        // The avatar is set before the try, so a failure while scaling or blurring still leaves
        // the avatar shown and the background untouched.
        activity.avatarView.setImageBitmap(loadedBitmap);
        try {
            int width = loadedBitmap.getWidth();
            int height = loadedBitmap.getHeight();
            float scaleWidth = 50.0f / width;
            float scaleHeight = 50.0f / height;
            // Taking the larger ratio makes the shorter side 50 px: a 200x100 bitmap gives 0.25
            // and 0.5, so scale 0.5 yields 100x50.
            float scale = Math.max(scaleWidth, scaleHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap bitmapTmp = Bitmap.createBitmap(loadedBitmap, 0, 0, width, height, matrix,
                    true);
            bitmapTmp = ImageUtils.doBlur(bitmapTmp, 15, true);
            BitmapDrawable bd = new BitmapDrawable(bitmapTmp);
            activity.blurBackground.setBackgroundDrawable(bd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
