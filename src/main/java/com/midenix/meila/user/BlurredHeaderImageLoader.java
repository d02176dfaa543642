/*
 * Image-load callback that turns a loaded header bitmap into a blurred backdrop. It shrinks the
 * bitmap, blurs the small copy with ImageUtils.doBlur, sizes the activity's headerBgLayout, and
 * sets the result as that layout's background. The sizing reads headerBcLayout, so that layout's
 * measured height is used once it has been laid out, and a fixed dimension is used before then.
 */
package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.ImageUtils;

class BlurredHeaderImageLoader implements BitmapCoder.ImageCallback {
    final UserInfoCenterActivity activity;

    BlurredHeaderImageLoader(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        // A null bitmap leaves the current background as it is.
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Downscale so that the shorter side is about 50px before blurring
                float scale = Math.max(50.0f / ((float) width), 50.0f / ((float) height));
                // For a 500x1000 bitmap, scale = max(0.1, 0.05) = 0.1, which gives about 50x100
                // before the blur.
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                Bitmap scaledBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                Bitmap blurred = ImageUtils.doBlur(scaledBmp, 15, true);
                ViewGroup.LayoutParams lp = this.activity.headerBgLayout.getLayoutParams();
                if (lp != null) {
                    // The px_500_w750 dimension is the fallback, and it is kept when
                    // headerBcLayout is null or not yet measured (height 0).
                    lp.height = this.activity.getResources().getDimensionPixelSize(R.dimen.px_500_w750);
                    if (!(this.activity.headerBcLayout == null || this.activity.headerBcLayout.getHeight() <= 0)) {
                        lp.height = this.activity.headerBcLayout.getHeight();
                    }
                    this.activity.headerBgLayout.setLayoutParams(lp);
                }
                BitmapDrawable bd = new BitmapDrawable(blurred);
                this.activity.headerBgLayout.setBackgroundDrawable(bd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
