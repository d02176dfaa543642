/*
 * Sets a listed background as the user's profile background. It saves task.url through the server
 * in the background, then on the UI thread reports the answer and closes the progress dialog.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

class SetUserBgTask extends AsyncTask<Void, Void, ServerResult> {
    final UserBgListActivity activity;
    final ImageTask task;

    SetUserBgTask(UserBgListActivity _activity, ImageTask _task) {
        activity = _activity;
        task = _task;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return saveUserBg(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onSaveUserBgResult(result);
    }

    protected ServerResult saveUserBg(Void... params) {
        User user = new User();
        user.bg = task.url;
        return ServerApi.setServerUserinfo(user);
    }

    protected void onSaveUserBgResult(ServerResult result) {
        // The toast depends only on the message: an empty one shows a fixed failure text even when
        // ret is 0.
        if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity, "上传图片失败");
        }
        activity.dismissProgressDlg();

        if (result != null && result.ret == 0) {
            // On ret 0, a returned User's bg replaces task.url. The result is then set and the
            // task broadcast, but this screen is not closed here.
            if (result.obj != null && result.obj instanceof User) {
                User user = (User) result.obj;
                task.url = user.bg;
            }
            activity.setResult(Activity.RESULT_OK);
            activity.broadcastUploadResult(task);
        }
    }
}
