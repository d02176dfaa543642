/*
 * Saves the clipped avatar as a JPEG in the image cache directory, adds it to the activity's
 * upload queue and starts the first queued task.
 */
package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.io.FileOutputStream;

class UserHeaderClipSaveListener implements View.OnClickListener {
    final UserHeaderClipActivity activity;

    UserHeaderClipSaveListener(UserHeaderClipActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Bitmap bitmap = this.activity.clipView.getClipBitmap();
        if (bitmap != null) {
            try {
                // The file name is the current time in milliseconds with a .jpg suffix.
                String dst = ImagePaths.imageCacheDir + "/" + System.currentTimeMillis() + ".jpg";
                // Quality is 80 of 100; the file is queued only when compress reports success,
                // otherwise a save-failure toast is shown.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(dst))) {
                    this.activity.uploadTasks.add(ImageTask.makeFromPath(dst));
                    this.activity.uploadFirstTask();
                    return;
                }
                ToastUtil.displayToastCenter(this.activity, "保存剪切头像失败...");
                return;
            } catch (Exception e) {
                LogUtil.e("UserHeaderClipActivity", e.getMessage());
                return;
            }
        }
        // Reached only when the clip view returns no bitmap.
        ToastUtil.displayToastCenter(this.activity, "剪切头像失败...");
    }
}
