package com.midenix.meila.home.vtalk;

import android.text.TextUtils;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.ToastUtil;

/**
 * One picture of the comment uploaded: once all are, the comment is sent; a failed one stops the
 * sending, so that it can be tried again.
 */
class PinglunImageUploadCallback implements HuatiUploader.UploadCallback {
    final HuatiOtherUserPinglunListActivity activity;
    final ImageTask imageTask;

    PinglunImageUploadCallback(HuatiOtherUserPinglunListActivity activity, ImageTask imageTask, String uploadedPath) {
        this.activity = activity;
        this.imageTask = imageTask;
    }

    @Override
    public void onUploadResult(String url) {
        // On a failed upload the task is marked 3 and the sending flag cleared, so the user can
        // try again.
        if (TextUtils.isEmpty(url)) {
            imageTask.state = 3;
            activity.isSubmittingImages = false;
            activity.dismissProgressDlg();
            ToastUtil.displayToast(activity.currentActivity, "\u4E0A\u4F20\u56FE\u7247\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5~");
            return;
        }
        imageTask.state = 5;
        imageTask.url = url;
        // Called after every success; the comment goes out only once every picture is up.
        activity.submitWithUploadedImages();
    }
}
