/*
 * Takes a loaded bitmap and installs it as the background of the activity's bottomBg view. A null
 * bitmap leaves the current background untouched.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.midenix.meila.image.BitmapCoder.ImageCallback;
import com.midenix.meila.util.ToastUtil;

class BackgroundImageCallback implements ImageCallback {
    final MainActivity activity;
    BackgroundImageCallback(MainActivity a)
    {
        activity = a;
    }

    @Override
    public void imageLoad(View v, Bitmap bm, String url) {
        if(bm != null)
        {
            BitmapDrawable tempBackgroundDrawable = new BitmapDrawable(bm);
            // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
            // the older setBackgroundDrawable call.
            if(ToastUtil.getCurrentSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN) //for 4.1+
            {
                activity.bottomBg.setBackground(tempBackgroundDrawable);
            }
            else
            {
                activity.bottomBg.setBackgroundDrawable(tempBackgroundDrawable);
            }
        }   
    }
}
