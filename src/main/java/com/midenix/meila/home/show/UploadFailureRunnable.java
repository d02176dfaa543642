/*
 * Runs on the UI thread after a picture upload fails. It marks the shared image task as failed,
 * clears its URL and increments its failure count. It then toasts the server message or a fixed
 * one and dismisses the progress dialog.
 */
package com.midenix.meila.home.show;

import android.text.TextUtils;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

class UploadFailureRunnable implements Runnable {
    final ImageUploadCallback callback;
    final ServerResult result;

    UploadFailureRunnable(ImageUploadCallback callback, ServerResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // State 3 is the failure value set here; UploadSuccessRunnable sets 5 on success.
        this.callback.task.state = 3;
        this.callback.task.url = null;
        this.callback.task.failedCount++;
        if (this.result == null || TextUtils.isEmpty(this.result.msg)) {
            ToastUtil.displayToast(this.callback.activity.currentActivity, "上传图片失败");
        } else {
            ToastUtil.displayToast(this.callback.activity.currentActivity, this.result.msg);
        }
        this.callback.activity.dismissProgressDlg();
        // When the rotation is not a multiple of 360 (for example 90) and localPath differs from
        // the task's own path, the file at localPath is deleted quietly; the task's own file is
        // kept.
        if (this.callback.task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(this.callback.localPath) && !this.callback.localPath.equalsIgnoreCase(this.callback.task.path)) {
            FileUtils.deleteQuietly(new File(this.callback.localPath));
        }
    }
}
