/*
 * Runs on the UI thread after a failed upload. It sets the task's state to 3, clears its URL,
 * raises its failure count and reports the error.
 */
package com.midenix.meila.user;

import android.text.TextUtils;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class BgUploadFailRunnable implements Runnable {
    final BgUploadCallback parent;
    final ServerResult result;
    BgUploadFailRunnable(BgUploadCallback _parent, ServerResult _result ) {
        parent = _parent;
        result = _result;
    }

    @Override
    public void run() {
        // upload failed
        parent.task.state = 3;
        parent.task.url = null;
        parent.task.failedCount++;
        // The server's message is used when there is one; a null result or an empty message falls
        // back to a fixed failure text. The progress dialog is closed in both cases.
        if(result!=null&&!TextUtils.isEmpty(result.msg)){
            ToastUtil.displayToastCenter(parent.activity.currentActivity, result.msg);
        }else{
            ToastUtil.displayToastCenter(parent.activity.currentActivity, "上传图片失败");
        }
        parent.activity.dismissProgressDlg();
    }
}
