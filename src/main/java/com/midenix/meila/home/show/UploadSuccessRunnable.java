/*
 * Runs on the UI thread after a picture upload succeeds. It sets the shared image task to state 5
 * with the returned URL and asks the activity to publish that URL. It then deletes the separate
 * local file under the same rotation and path rule that UploadFailureRunnable uses.
 */
package com.midenix.meila.home.show;

import android.text.TextUtils;

import java.io.File;

import org.apache.commons.io.FileUtils;

class UploadSuccessRunnable implements Runnable {
    final ImageUploadCallback callback;
    final String uploadedUrl;

    UploadSuccessRunnable(ImageUploadCallback callback, String uploadedUrl) {
        this.callback = callback;
        this.uploadedUrl = uploadedUrl;
    }

    @Override
    public void run() {
        this.callback.task.state = 5;
        this.callback.task.url = this.uploadedUrl;
        this.callback.activity.publishPhoto(this.uploadedUrl);
        if (this.callback.task.rotateDegree % 360 != 0 && !TextUtils.isEmpty(this.callback.localPath) && !this.callback.localPath.equalsIgnoreCase(this.callback.task.path)) {
            FileUtils.deleteQuietly(new File(this.callback.localPath));
        }
    }
}
