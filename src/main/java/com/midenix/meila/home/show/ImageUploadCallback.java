/*
 * Receives upload results for the picture chosen on the add-picture screen. Success and failure
 * are posted to the activity's UI thread as runnables, which update the shared image task and then
 * publish the photo or report the error. Progress callbacks are ignored.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ImageUploader;

class ImageUploadCallback implements ImageUploader.UploadCallback {
    final AddPicActivity activity;
    final String localPath;
    final ImageTask task;

    ImageUploadCallback(AddPicActivity activity, ImageTask task, String localPath) {
        this.activity = activity;
        this.task = task;
        this.localPath = localPath;
    }

    @Override
    public void onProcess(long current, long total) {
    }

    @Override
    public void OnOK(String uploadedUrl) {
        this.activity.runOnUiThread(new UploadSuccessRunnable(this, uploadedUrl));
    }

    @Override
    public void OnFailed(ServerResult result) {
        this.activity.runOnUiThread(new UploadFailureRunnable(this, result));
    }
}
