/*
 * Toggles whether the user follows the current huati. The background request asks for the opposite
 * of is_follow; on ret 0 the flag is flipped locally, a toast and the collect button reflect the
 * new state, the header is refreshed and an action_huati_follw broadcast carries the updated
 * huati. Failures leave is_follow as it was and only toast.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class HuatiFollowTask extends AsyncTask<Void, Void, ServerResult> {
    private final TopicDetailActivity activity;

    HuatiFollowTask(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return followHuati(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onFollowResult(result);
    }

    protected ServerResult followHuati(Void... params) {
        // Sends !is_follow, e.g. is_follow false requests a follow; is_follow itself is changed
        // only after the server answers with ret 0.
        return ServerApi.huatiFollow(activity.huatiSlug, !activity.huati.is_follow);
    }

    protected void onFollowResult(ServerResult result) {
        // Reset first so both success and failure paths clear followRunning and the dialog.
        activity.followRunning = false;
        activity.dismissProgressDlg();

        if (result != null) {
            if (result.ret == 0) {
                // 设置收藏结果
                activity.huati.is_follow = !(activity.huati.is_follow);

                // toast提示
                if (activity.huati.is_follow) {
                    ToastUtil.displayToastWithImg(activity.currentActivity, R.string.add_collect_ok);
                } else {
                    ToastUtil.displayToast(activity.currentActivity, R.string.del_collect_ok);
                }

                // 更改收藏图标状态
                activity.changeCollectBtnStatus(activity.huati.is_follow);
                activity.refreshHeaderView(activity.huati);

                //发送广播
                Intent intent = new Intent("action_huati_follw");
                intent.putExtra("data", activity.huati);
                activity.sendBroadcast(intent);
            } else {
                // A nonempty server msg is shown instead of the local failure string.
                if (!TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToast(activity.currentActivity, result.msg);
                } else {
                    // is_follow still holds the pre-request value here, so true means an unfollow
                    // failed and the del failure string is chosen.
                    if (activity.huati.is_follow) {
                        ToastUtil.displayToastCenter(activity.currentActivity, R.string.del_collect_failed);
                    } else {
                        ToastUtil.displayToastCenter(activity.currentActivity, R.string.add_collect_failed);
                    }
                }
            }
        } else {
            // Same choice for a null result, since the flag was never flipped.
            if (activity.huati.is_follow) {
                ToastUtil.displayToastCenter(activity.currentActivity, R.string.del_collect_failed);
            } else {
                ToastUtil.displayToastCenter(activity.currentActivity, R.string.add_collect_failed);
            }

        }
    }
}
