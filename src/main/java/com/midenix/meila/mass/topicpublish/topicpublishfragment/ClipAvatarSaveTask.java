/*
 * Background task for the avatar clipping screen. doInBackground calls uploadAvatar off the UI
 * thread, which stores the uploaded url as the local user's avatar and sends the user to the
 * server. onPostExecute then hands the ServerResult to onAvatarSaved on the UI thread. On failure
 * onAvatarSaved closes the progress dialog and shows a toast. On success it saves the user again,
 * broadcasts "user info changed", messages the fragment's handler and finishes with RESULT_OK. The
 * task reads and writes the fragment's localUser and the ImageTask it was given.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

/**
 * Sets the local user's avatar to the uploaded url, saves it, pushes it to the server, then
 * broadcasts the change and closes the screen.
 */
class ClipAvatarSaveTask extends AsyncTask {
    final ImageCutterFragment fragment;
    final ImageTask task;

    ClipAvatarSaveTask(ImageCutterFragment fragment, ImageTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    /**
     * Runs on the worker thread and writes localUser there; the params array is not read.
     */
    protected ServerResult uploadAvatar(Void[] params) {
        ServerResult result = null;
        // Without a local user no request is sent and null is returned, which is shown as the
        // upload failure toast.
        if (this.fragment.localUser != null) {
            this.fragment.localUser.avatar = this.task.url;
            // The local save comes before the server call, so the new avatar stays stored locally
            // even if the server rejects it.
            this.fragment.localUser.save();
            return ServerApi.setServerUserinfo(this.fragment.localUser);
        }
        return result;
    }

    protected void onAvatarSaved(ServerResult result) {
        this.fragment.activity.dismissProgressDlg();
        if (result == null || result.ret != 0) {
            // A failure that carries a server message shows that message. A null result or a blank
            // msg falls back to the fixed upload-failure text.
            if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(this.fragment.activity, "上传图片失败");
                return;
            } else {
                ToastUtil.displayToastCenter(this.fragment.activity, result.msg);
                return;
            }
        }
        if (result.obj != null && (result.obj instanceof User)) {
            User cloudUser = (User) result.obj;
            // task.url is replaced with the server user's bg field, not the avatar.
            this.task.url = cloudUser.bg;
        }
        // After success localUser is saved a second time and the broadcast goes out. Both steps
        // are skipped when localUser is null, but the handler message and finish still follow.
        if (this.fragment.localUser != null) {
            this.fragment.localUser.save();
            Intent intent = new Intent("user info changed");
            this.fragment.activity.sendBroadcast(intent);
        }
        // Sends message 1 to the fragment's handler; how that message is handled is decided in the
        // fragment.
        this.fragment.handler.sendEmptyMessage(1);
        // RESULT_OK is set before back() so the caller sees success.
        this.fragment.activity.setResult(Activity.RESULT_OK);
        this.fragment.activity.back();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // A new empty array is passed because uploadAvatar does not read its params.
        return uploadAvatar(new Void[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground returns only uploadAvatar's ServerResult or null.
        onAvatarSaved((ServerResult) result);
    }
}
