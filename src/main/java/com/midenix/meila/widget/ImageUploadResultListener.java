/*
 * Handles the result of uploading one ImageTask. On success it stores the url, sets state 5 and
 * notifies the caller. On failure it clears the url, sets state 3 and counts the failure, then
 * either restarts the upload through the layout or shows a toast and reports failure. Both paths
 * delete the temporary rotated file only when the rotation is not a multiple of 360, the path is
 * not empty, and it differs, ignoring case, from the task's own path. The task's own file is
 * therefore never deleted.
 */
package com.midenix.meila.widget;

import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;

class ImageUploadResultListener implements ImageUploader.UploadCallback {
    final MeilaKeyBoardLayout layout;
    final ImageTask task;
    final MeilaKeyBoardLayout.ImageUploadCallback callback;
    final String tempPath;

    ImageUploadResultListener(MeilaKeyBoardLayout layout, ImageTask task, MeilaKeyBoardLayout.ImageUploadCallback callback, String tempPath)
    {
        this.layout = layout;
        this.task = task;
        this.callback = callback;
        this.tempPath = tempPath;
    }

    @Override
    public void OnOK(String url)
    {
        this.task.state = 5;
        this.task.url = url;
        // The caller is notified before the temporary file is removed.
        this.callback.OnOK();
        // remove the temporary rotated copy
        if (task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(tempPath) && !tempPath.equalsIgnoreCase(this.task.path)) {
            FileUtils.deleteQuietly(new File(tempPath));
        }
    }

    @Override
    public void onProcess(long current, long total)
    {
    }

    @Override
    public void OnFailed(ServerResult serverResult)
    {
        this.task.state = 3;
        this.task.url = null;
        this.task.failedCount++;
        // retry up to two times before giving up
        if (this.task.failedCount <= 2) {
            this.layout.uploadTaskImage(this.task, this.callback);
        } else {
            ToastUtil.displayToast(this.layout.baseActivity, "上传图片失败，请稍后重试~");
            this.callback.OnFailed();
        }
        // This cleanup runs whether or not a retry was started.
        if ((task.rotateDegree % 360 != 0) && (!TextUtils.isEmpty(tempPath)) && (!tempPath.equalsIgnoreCase(this.task.path))) {
            FileUtils.deleteQuietly(new File(tempPath));
        }
    }
}
