/*
 * Receives the upload result for one ImageTask and passes it to the UI thread, where separate
 * runnables for success and failure update the task and the clip activity.
 */
package com.midenix.meila.user;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;

class BgUploadCallback implements ImageUploader.UploadCallback {
    final UserBgClipActivity activity;
    final ImageTask task;
    BgUploadCallback(UserBgClipActivity _activity,ImageTask _task ) {
        activity = _activity;
        task = _task;
    }

    @Override
    public void onProcess(long progress, long total) {
    }

    @Override
    public void OnOK(String image_url) {
        activity.runOnUiThread(new BgUploadSuccessRunnable(this, image_url));
    }

    @Override
    public void OnFailed(ServerResult result) {
        activity.runOnUiThread(new BgUploadFailRunnable(this, result));
    }
}
