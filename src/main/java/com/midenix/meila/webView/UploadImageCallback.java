/*
 * Ends an image upload for BaseWebFragment. Either way the progress dialog is closed first.
 * onUploadComplete then gets status "0" with the image URL on success, or "1" with an empty URL
 * after a failure toast. Progress updates are ignored.
 */
package com.midenix.meila.webView;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class UploadImageCallback implements ImageUploader.UploadCallback {
    final BaseWebFragment fragment;

    UploadImageCallback(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    public void onProcess(long current, long total) {
    }

    public void OnOK(String imgUrl) {
        this.fragment.activity.dismissProgressDlg();
        this.fragment.onUploadComplete("0", imgUrl);
    }

    public void OnFailed(ServerResult result) {
        this.fragment.activity.dismissProgressDlg();
        ToastUtil.displayToastCenter(this.fragment.activity, "图片上传失败，请重试...");
        this.fragment.onUploadComplete("1", "");
    }
}
