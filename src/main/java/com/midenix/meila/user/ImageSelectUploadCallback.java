/*
 * Upload callback for UserImageSelectActivity. onOK switches to the UI thread with runOnUiThread
 * before it touches the URL list. onFailed toasts the result's toString when a result exists and
 * does nothing for null.
 */
package com.midenix.meila.user;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ImageSelectUploadCallback implements UserImageSelectActivity.ImageLoadCallback {

    final UserImageSelectActivity activity;

    ImageSelectUploadCallback(UserImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK(String imageUrl) {
        activity.runOnUiThread(new ImageSelectAddRunnable(this, imageUrl));
    }

    @Override
    public void onFailed(ServerResult result) {
        if (result != null) {
            ToastUtil.displayToast(activity, result.toString());
        }
    }
}
