/*
 * Records a failed clip-image upload on the listener's task and tells the user. The state becomes
 * 3, the URL is cleared and the failure count rises by one. A toast then shows the server message
 * or a fixed fallback, and the progress dialog is dismissed.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.text.TextUtils;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class UiUploadFailureRunnable implements Runnable {
    final ClipImageUploadListener listener;
    final ServerResult result;

    UiUploadFailureRunnable(ClipImageUploadListener listener, ServerResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        this.listener.task.state = 3;
        this.listener.task.url = null;
        this.listener.task.failedCount++;
        if (this.result == null || TextUtils.isEmpty(this.result.msg)) {
            ToastUtil.displayToastCenter(this.listener.fragment.activity, "上传图片失败");
        } else {
            ToastUtil.displayToastCenter(this.listener.fragment.activity, this.result.msg);
        }
        this.listener.fragment.activity.dismissProgressDlg();
    }
}
