/*
 * Runs on the UI thread after a failed avatar upload: marks the task failed, clears its url,
 * counts the failure, shows a centered toast and closes the progress dialog.
 */
package com.midenix.meila.user;

import android.text.TextUtils;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class AvatarUploadFailedRunnable implements Runnable {
    final AvatarUploadCallback callback;
    final ServerResult result;

    AvatarUploadFailedRunnable(AvatarUploadCallback callback, ServerResult result) {
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        // State 3 is written on failure while the success path writes 5, and the url is cleared so
        // no earlier address stays on the task.
        this.callback.task.state = 3;
        this.callback.task.url = null;
        this.callback.task.failedCount++;
        // Falls back to a fixed message when there is no result or its msg is empty, otherwise
        // shows the server's message.
        if (this.result == null || TextUtils.isEmpty(this.result.msg)) {
            ToastUtil.displayToastCenter(this.callback.activity.currentActivity, "上传图片失败");
        } else {
            ToastUtil.displayToastCenter(this.callback.activity.currentActivity, this.result.msg);
        }
        this.callback.activity.dismissProgressDlg();
    }
}
