/*
 * Receives the result of one image upload for the comment screen. On success it stores the URL on
 * the ImageTask and has the activity check whether the comment can be sent. On failure it clears
 * the URL and re-uploads, giving up with a toast after repeated failures. Either way, a rotated
 * image's original file is deleted when it differs from the uploaded path.
 */
package com.midenix.meila.pay;

import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;

class ImageUploadCallback implements ImageUploader.UploadCallback {
    final BuyerWriteCommentActivity activity;
    final ImageTask task;
    final String originalPath;

    ImageUploadCallback(BuyerWriteCommentActivity activity,ImageTask task,String originalPath){
        this.activity=activity;
        this.task=task;
        this.originalPath=originalPath;
    }

    @Override
    public void onProcess(long current, long total) {}

    @Override
    public void OnOK(String url) {
        task.state = 5;
        task.url=url;
        LogUtil.d("BuyerWriteCommentActivity", "upload img ok, path: " + task.path + ", url: " + task.url);
        activity.checkToComment();

        // Only a rotated task whose originalPath is set and differs from task.path has its
        // original deleted.
        if(task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(originalPath) && !originalPath.equalsIgnoreCase(task.path)){
            FileUtils.deleteQuietly(new File(originalPath));// clear the original image
        }
    }

    @Override
    public void OnFailed(ServerResult err) {//retry 2 times
        task.state=3;
        task.url=null;
        task.failedCount++;
        LogUtil.d("BuyerWriteCommentActivity", "upload img failed, failed: " + task.failedCount + ", path: " + task.path + ", url: " + task.url);
        // Example: failedCount reaches 1, then 2, each time triggering a retry. The third failure
        // shows the toast and dismisses the progress dialog, so there are three uploads in all.
        if(task.failedCount<=2){
            activity.uploadImg(task);//retry
        }
        else{
            ToastUtil.displayToastCenter(activity.currentActivity,"上传图片失败，请稍后重试~");
            activity.dismissProgressDlg();
        }

        // The original is deleted here even while a retry is pending.
        if(task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(originalPath) && !originalPath.equalsIgnoreCase(task.path)){
            FileUtils.deleteQuietly(new File(originalPath));// clear the original image
        }
    }
}
