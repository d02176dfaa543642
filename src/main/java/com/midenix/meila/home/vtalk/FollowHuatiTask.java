/*
 * Sends the server the opposite of the topic's current follow flag and flips the flag locally only
 * after ret 0. It then updates the collect button and the header, and broadcasts the topic under
 * "action_huati_follw" in the "data" extra.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Collects the topic, or drops it from one's collection when it is already there; on success the
 * page and the other screens are told of the new state.
 */
class FollowHuatiTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiDetailActivity activity;

    FollowHuatiTask(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // The request asks for the state the topic is not in now, so the task toggles it. huati
        // must already be loaded here.
        return ServerApi.huatiFollow(activity.huatiSlug, !activity.huati.is_follow);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // The in-progress flag is cleared first, whatever the result.
        activity.isFollowing = false;
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            activity.huati.is_follow = !activity.huati.is_follow;
            if (activity.huati.is_follow)
                ToastUtil.displayToastWithImg(activity.currentActivity, R.string.add_collect_ok);
            else
                ToastUtil.displayToast(activity.currentActivity, R.string.del_collect_ok);
            activity.changeCollectBtnStatus(activity.huati.is_follow);
            activity.refreshHeader(activity.huati);
            Intent intent = new Intent("action_huati_follw");
            intent.putExtra("data", activity.huati);
            activity.sendBroadcast(intent);
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            // With no server message, the failure text depends on the unchanged flag: a topic
            // still followed means dropping it failed, and otherwise adding it failed.
            ToastUtil.displayToastCenter(activity.currentActivity, activity.huati.is_follow ? R.string.del_collect_failed : R.string.add_collect_failed);
        }
    }
}
