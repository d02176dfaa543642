/*
 * Receives the decoded bitmap for the picture chosen on the add-picture screen. On success it
 * shows the bitmap, stores its width and height on the activity and calls updateImageLayout. On a
 * null bitmap it clears the image and zeroes both sizes, hides the preview, shows the picker
 * layout again and shows a centered failure toast.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.image.BitmapCoder;
import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.util.ToastUtil;

class AddPicImageLoadCallback implements BitmapCoder.ImageCallback {
    final AddPicActivity activity;

    AddPicImageLoadCallback(AddPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View v, Bitmap b, String url) {
        if (b != null) {
            this.activity.chosenImage.setImageBitmap(b);
            this.activity.imgWidth = b.getWidth();
            this.activity.imgHeight = b.getHeight();
            this.activity.updateImageLayout();
            return;
        }
        this.activity.chosenImage.setImageBitmap(null);
        this.activity.imgHeight = 0;
        this.activity.imgWidth = 0;
        this.activity.chosenImgOuter.setVisibility(View.GONE);
        this.activity.pickImgLayout.setVisibility(View.VISIBLE);
        ToastUtil.displayToastCenter(this.activity.currentActivity, "读取图片失败");
    }
}
