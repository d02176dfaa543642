/*
 * Upload callback for one ImageTask in MassCreateActivity. On success it stores the returned URL,
 * sets task state to 5 and asks the activity to try creating the mass. On failure it sets state to
 * 3, clears the URL and retries through uploadAndCreate.
 */
package com.midenix.meila.mass;

import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

class MassCreateUploadListener implements ImageUploader.UploadCallback {

    final MassCreateActivity activity;
    final ImageTask task;
    final String localPath;


    MassCreateUploadListener(MassCreateActivity activity, ImageTask task, String localPath) {
        this.activity = activity;
        this.task = task;
        this.localPath = localPath;
    }

    @Override
    public void onProcess(long transferredBytes, long totalBytes) {
    }

    @Override
    public void OnOK(String imgUrl) {
        task.state = 5;
        task.url = imgUrl;
        activity.tryCreateMass();
        // a rotated image was uploaded from a temporary copy, which is no longer needed
        if (task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(localPath) && !localPath.equalsIgnoreCase(task.path))
            FileUtils.deleteQuietly(new File(localPath));
    }

    @Override
    public void OnFailed(ServerResult result) {
        task.state = 3;
        task.url = null;
        // failedCount becomes 1 and then 2 on the first two failures, and each of those is
        // retried. The third failure makes it 3, stops the retries, sets url to an empty string
        // and shows a toast.
        task.failedCount++;
        if (task.failedCount <= 2) {
            activity.uploadAndCreate(task);
        } else {
            task.url = "";
            ToastUtil.displayToast(activity.currentActivity, "\u521b\u5efa\u5708\u5b50\u5931\u8d25...");
        }
        if (task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(localPath) && !localPath.equalsIgnoreCase(task.path))
            FileUtils.deleteQuietly(new File(localPath));
    }
}
