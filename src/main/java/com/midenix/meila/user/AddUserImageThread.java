/*
 * Uploads the image at path on a background thread via ServerApi.addUserImage and reports the
 * outcome to an optional callback. The callback runs on that worker thread, not the UI thread.
 */
package com.midenix.meila.user;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class AddUserImageThread extends Thread {

    final UserImageSelectActivity activity;
    final String path;
    final UserImageSelectActivity.ImageLoadCallback callback;

    AddUserImageThread(UserImageSelectActivity activity, String path,
            UserImageSelectActivity.ImageLoadCallback callback) {
        this.activity = activity;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        ServerResult result = ServerApi.addUserImage(path);
        String imageUrl = (String) result.obj;

        // A null or empty URL counts as failure, so onFailed receives the whole result for its
        // message.
        if (imageUrl == null || imageUrl.equals("")) {
            if (callback != null) {
                callback.onFailed(result);
            }
        } else {
            if (callback != null) {
                callback.onOK(imageUrl);
            }
        }
    }
}
