/*
 * Routes a decoded bitmap into TopicPublishDataManager according to flags fixed at construction. A
 * null bitmap shows a crop-failure toast. When a clip was requested, the bitmap is stored as the
 * clip bitmap, and also as the original when keepOrigin is set. Otherwise it becomes the original
 * bitmap.
 */
package com.midenix.meila.mass.topicpublish;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.ToastUtil;

class ClipImageLoadCallback
    implements BitmapCoder.ImageCallback
{
    final TopicPublishDataManager controller;
    final boolean needClip;
    final boolean keepOrigin;
    final boolean clipFlag;

    ClipImageLoadCallback(TopicPublishDataManager controller, boolean needClip, boolean keepOrigin, boolean clipFlag)
    {
        this.controller = controller;
        this.needClip = needClip;
        this.keepOrigin = keepOrigin;
        this.clipFlag = clipFlag;
    }

    public void imageLoad(View imagev, Bitmap bitmap, String imagePath)
    {
        if(bitmap == null)
        {
            ToastUtil.displayToastCenter(controller.activity, "图片裁剪失败...");
        } else
        if(needClip)
        {
            // With keepOrigin set, the same bitmap object becomes both the original and the clip.
            // clipFlag is passed on to setClipBitmap unchanged.
            if(keepOrigin)
                controller.setOrgBitmap(bitmap);
            controller.setClipBitmap(bitmap, clipFlag);
        } else
        {
            controller.setOrgBitmap(bitmap);
        }
    }
}
