/*
 * Receives the result of uploading one comment image and records it in the shared ImageTask. On
 * success it stores the URL and calls submitComment() on the screen. On failure it clears the URL
 * and retries through uploadTask() until failedCount passes 2, then shows a toast and dismisses
 * the progress dialog. Both paths end by deleting the pre-rotation source file when rotation
 * produced a separate file.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

class ImageUploadCallback implements ImageUploader.UploadCallback {
    final ImageTask task;
    final ProductWriteCommentActivity activity;

    /**
     * Path of the image before rotation; it is deleted once the upload ends, but only when it
     * differs from task.path.
     */
    final String originalPath;

    ImageUploadCallback(final ProductWriteCommentActivity activity, ImageTask task, String originalPath) {
        this.activity = activity;
        this.task = task;
        this.originalPath = originalPath;
    }

    @Override
    public void onProcess(long current, long total) {
    }

    @Override
    public void OnOK(String url) {
        // The state and URL are set before submitComment() runs.
        task.state = 5;
        task.url = url;

        activity.submitComment();

        // A rotation of 0, 360 or 720 degrees counts as unrotated and keeps the file. A path equal
        // to task.path, ignoring case, is never deleted.
        if (task.rotateDegree % 360 != 0 &&
                !TextUtils.isEmpty(originalPath) && !originalPath.equalsIgnoreCase(task.path)) {
            FileUtils.deleteQuietly(new File(originalPath));
        }
    }

    @Override
    public void OnFailed(ServerResult result) {
        task.state = 3;
        task.url = null;
        task.failedCount++;
        // For a task whose failedCount starts at 0, the first and second failures retry and the
        // third gives up with the toast.
        if (task.failedCount <= 2) {
            activity.uploadTask(task);
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity, "上传图片失败，请稍后重试~");
            activity.dismissProgressDlg();
        }

        if (task.rotateDegree % 360 != 0 &&
                !TextUtils.isEmpty(originalPath) && !originalPath.equalsIgnoreCase(task.path)) {
            FileUtils.deleteQuietly(new File(originalPath));
        }
    }
};
