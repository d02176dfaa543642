/*
 * Saves the clip view's cropped bitmap as a JPEG under a timestamped name, then returns the file
 * path to the caller with RESULT_OK and closes the activity. A null crop or a failed save shows a
 * toast instead and leaves the activity open.
 */
package com.midenix.meila.mass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.image.album.AlbumHelper;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.ToastUtil;

class ImageClipSaveListener implements View.OnClickListener {
    final ImageClipActivity activity;

    ImageClipSaveListener(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = activity.clipView.getClipBitmap();
        if (bitmap != null) {
            // The name is "clip_image" plus the current time in milliseconds, so saves in
            // different milliseconds get distinct files. getBitmapLocatPath turns that name into a
            // full location before ".jpg" is added.
            String path = (new StringBuilder()).append(ImagePaths.getBitmapLocatPath((new StringBuilder()).append("clip_image").append(String.valueOf(System.currentTimeMillis())).toString())).append(".jpg").toString();
            if (AlbumHelper.getHelper().saveImg(bitmap, path)) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                // The caller reads the file path from the "path" extra.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtil.displayToast(activity, "\u4fdd\u5b58\u56fe\u7247\u5931\u8d25...");
            }
        } else {
            ToastUtil.displayToast(activity, "\u526a\u5207\u56fe\u7247\u5931\u8d25...");
        }
    }
}
