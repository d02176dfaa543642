/*
 * Receives the upload outcome for one avatar image task and hands it to the activity's UI thread,
 * where a success or failure runnable updates the shared task and the screen.
 */
package com.midenix.meila.user;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;

class AvatarUploadCallback implements ImageUploader.UploadCallback {
    final UserHeaderClipActivity activity;
    final ImageTask task;

    AvatarUploadCallback(UserHeaderClipActivity activity, ImageTask task) {
        this.activity = activity;
        this.task = task;
    }

    /**
     * Progress reports are ignored, so no upload progress is shown.
     */
    public void onProcess(long percent, long total) {
    }

    public void OnOK(String url) {
        this.activity.runOnUiThread(new AvatarUploadSuccessRunnable(this, url));
    }

    public void OnFailed(ServerResult result) {
        this.activity.runOnUiThread(new AvatarUploadFailedRunnable(this, result));
    }
}
