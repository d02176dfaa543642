/*
 * Receives the result of an image upload and passes it back to the activity. On either outcome the
 * progress dialog is closed first. `onUploadComplete` then gets a status code: "0" with the image
 * URL on success, or "1" with an empty URL on failure.
 */
package com.midenix.meila.webView;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ImageUploadCallback implements ImageUploader.UploadCallback {
    final WebViewActivity activity;

    ImageUploadCallback(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Progress updates are ignored, so the dialog shows no percentage.
     */
    public void onProcess(long current, long total) {
    }

    public void OnOK(String imgUrl) {
        this.activity.currentActivity.dismissProgressDlg();
        this.activity.onUploadComplete("0", imgUrl);
    }

    /**
     * Failure also shows a centred toast asking the user to retry.
     */
    public void OnFailed(ServerResult result) {
        this.activity.currentActivity.dismissProgressDlg();
        ToastUtil.displayToastCenter(this.activity.currentActivity, "图片上传失败，请重试...");
        this.activity.onUploadComplete("1", "");
    }
}
