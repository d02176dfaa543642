/*
 * Receives the result of uploading one image task and updates that task in place. On success it
 * stores the returned url, sets state 5 and asks the activity to check whether the comment can be
 * sent. On failure it clears the url, sets state 3 and retries through the activity's uploadImage
 * until the failure count passes 2. After that it shows a toast and dismisses the progress dialog.
 */
package com.midenix.meila.c2c.buyer;

import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

class ImageUploadCallback implements ImageUploader.UploadCallback {

    final BuyerWriteDiscussActivity activity;
    final ImageTask imageTask;
    /**
     * The file that was actually sent. It can differ from imageTask.path.
     */
    final String localPath;

    ImageUploadCallback(BuyerWriteDiscussActivity activity, ImageTask imagetask, String filepath) {
        this.activity = activity;
        this.imageTask = imagetask;
        this.localPath = filepath;
    }

    public void onProcess(long current, long total) { }

    public void OnOK(String url) {
        imageTask.state = 5;
        imageTask.url = url;
        LogUtil.d("BuyerWriteDiscussActivity", (new StringBuilder("upload img ok, path: ")).append(imageTask.path).append(", url: ").append(imageTask.url).toString());
        activity.checkToComment();
        // A rotated task whose uploaded file is not the task's own path has its uploaded file
        // deleted after the upload, on both success and failure.
        if (imageTask.rotateDegree % 360 != 0 && !TextUtils.isEmpty(localPath) && !localPath.equalsIgnoreCase(imageTask.path)) {
            FileUtils.deleteQuietly(new File(localPath));
        }
    }

    public void OnFailed(ServerResult result) {
        imageTask.state = 3;
        imageTask.url = null;
        imageTask.failedCount++;
        LogUtil.d("BuyerWriteDiscussActivity", (new StringBuilder("upload img failed, failed: ")).append(imageTask.failedCount).append(", path: ").append(imageTask.path).append(", url: ").append(imageTask.url).toString());
        // With failedCount starting from 0, failures 1 and 2 trigger a new upload and failure 3
        // stops. That makes three attempts in all.
        if (imageTask.failedCount <= 2) {
        	activity.uploadImage(imageTask);
        } else {
            ToastUtil.displayToast(activity.currentActivity, "\u4E0A\u4F20\u56FE\u7247\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5~");
            activity.dismissProgressDlg();
        }
        if (imageTask.rotateDegree % 360 != 0 && !TextUtils.isEmpty(localPath) && !localPath.equalsIgnoreCase(imageTask.path)) {
            FileUtils.deleteQuietly(new File(localPath));
        }
    }
}
