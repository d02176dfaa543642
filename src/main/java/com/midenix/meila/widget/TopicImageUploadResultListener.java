/*
 * Receives the outcome of one image upload and records it on its ImageTask before telling the
 * keyboard's callback. Success stores the returned url with state 5. Failure clears the url, sets
 * state 3 and re-uploads through keyBoard.uploadTask until the task has failed three times, then
 * shows a toast and reports failure. In both cases a rotated task's separate local file at
 * localPath is deleted.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;

class TopicImageUploadResultListener implements ImageUploader.UploadCallback {

    final ImageTask task;
    final MeilaTopicKeyBoard.ImageUploadCallback callback;
    final String localPath;
    final MeilaTopicKeyBoard keyBoard;

    TopicImageUploadResultListener(MeilaTopicKeyBoard keyBoard, ImageTask task, MeilaTopicKeyBoard.ImageUploadCallback callback, String localPath) {
    	this.keyBoard = keyBoard;
        this.task = task;
        this.callback = callback;
        this.localPath = localPath;
    }

    public void onProcess(long current, long total) {
    }

    @Override
    public void OnOK(String url) {
        task.state = 5;
        task.url = url;
        callback.OnOK();
        if (task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(localPath) && !localPath.equalsIgnoreCase(task.path)) {
            FileUtils.deleteQuietly(new File(localPath));
        }
    }

    @Override
    public void OnFailed(ServerResult result) {
        task.state = 3;
        task.url = null;
        // The count is raised before the test, so from a count of 0, failures one and two retry
        // and the third gives up.
        task.failedCount = 1 + task.failedCount;
        if (task.failedCount <= 2) {
        	keyBoard.uploadTask(task, callback);
        } else {
            ToastUtil.displayToast((Activity) keyBoard.context, "上传图片失败，请稍后重试~");
            callback.OnFailed();
        }
        if (task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(localPath) && !localPath.equalsIgnoreCase(task.path)) {
            FileUtils.deleteQuietly(new File(localPath));
        }
    }

}
