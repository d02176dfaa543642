/*
 * Upload callback for one ImageTask on the image cutter screen. Success and failure are each
 * wrapped in a runnable that gets this listener and the url or result, and that runnable is run
 * through the activity's runOnUiThread.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;

/**
 * Upload callbacks come off the UI thread, so results are posted to the activity's UI thread.
 */
class ClipImageUploadListener implements ImageUploader.UploadCallback {
    final ImageCutterFragment fragment;
    final ImageTask task;

    ClipImageUploadListener(ImageCutterFragment fragment, ImageTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    /**
     * Progress reports are dropped, so nothing updates while bytes transfer.
     */
    @Override
    public void onProcess(long transferredBytes, long totalBytes) {
    }

    @Override
    public void OnOK(String imgUrl) {
        this.fragment.activity.runOnUiThread(new UiUploadSuccessRunnable(this, imgUrl));
    }

    @Override
    public void OnFailed(ServerResult result) {
        this.fragment.activity.runOnUiThread(new UiUploadFailureRunnable(this, result));
    }
}
