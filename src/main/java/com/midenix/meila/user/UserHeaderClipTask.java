/*
 * Stores an uploaded image URL as the user's avatar, saves the user and pushes it to the server in
 * the background. On success it sets RESULT_OK, saves again, broadcasts "user info changed", sends
 * message 1 to the handler and goes back. On failure it toasts the server message or a default
 * text.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

class UserHeaderClipTask extends AsyncTask<Void, Integer, ServerResult> {

    final UserHeaderClipActivity activity;
    final ImageTask task;

    UserHeaderClipTask(UserHeaderClipActivity activity, ImageTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return uploadAvatar(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        showUploadResult(result);
    }

    protected ServerResult uploadAvatar(Void... params) {
        ServerResult ret = null;
        // With no user, null is returned, and the post-execute step treats that as failure.
        if (activity.user != null) {
            activity.user.avatar = task.url;
            activity.user.save();
            ret = ServerApi.setServerUserinfo(activity.user);
        }
        return ret;
    }

    /**
     * 显示上传头像的结果
     * @param result
     */
    protected void showUploadResult(ServerResult result) {
        // The progress dialog closes first, before either branch runs.
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            if ((result.obj != null) && (result.obj instanceof User)) {
                User response = (User) result.obj;
                // The response's bg field overwrites task.url, which held the avatar URL before
                // the upload.
                task.url = response.bg;
            }
            activity.setResult(Activity.RESULT_OK);
            if (activity.user != null) {
                activity.user.save();
                Intent broadcast = new Intent("user info changed");
                activity.currentActivity.sendBroadcast(broadcast);
            }
            activity.handler.sendEmptyMessage(1);
            activity.back();
        } else {
            if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(activity.currentActivity, "上传图片失败");
            }
        }
    }
}
