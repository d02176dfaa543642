/*
 * Puts a finished avatar load into the owning view's round avatar image.
 */
package com.midenix.meila.widget.userview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

class UserHeadIconLoadListener implements BitmapCoder.ImageCallback {
    final UserHeadIconView view;

    UserHeadIconLoadListener(UserHeadIconView view) {
        this.view = view;
    }

    @Override
    public void imageLoad(View imageView, Bitmap loadedImage, String tag) {
        // Comparing with the avatar's current tag discards the result of an earlier
        // setUserHeadIcon call whose URL has since changed.
        if(!TextUtils.isEmpty(tag) && tag.equals(view.userHeadIcon.getTag()))
            view.userHeadIcon.setImageBitmap(loadedImage);
    }

}
