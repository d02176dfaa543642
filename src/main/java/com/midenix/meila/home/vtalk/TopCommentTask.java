/*
 * Sets or clears the top flag of one comment on the server in the background and mirrors the
 * change locally. requestTop calls ServerApi.zhiding with the slug and flag. On success,
 * onTopResult turns off the adapter's edit mode, updates the topic through topic.zhiding, and
 * redraws the list. The progress dialog is dismissed on every outcome.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class TopCommentTask extends AsyncTask<Void, Integer, ServerResult> {
    final HuatiPinglunDetailActivity activity;
    final String slug;
    final boolean top;

    TopCommentTask(HuatiPinglunDetailActivity activity, String slug, boolean top) {
        this.activity = activity;
        this.slug = slug;
        this.top = top;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestTop(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onTopResult(result);
    }

    protected ServerResult requestTop(Void... voids) {
        ServerResult ret = ServerApi.zhiding(slug, top);
        return ret;
    }

    protected void onTopResult(ServerResult result) {
        activity.dismissProgressDlg();
        if (result != null) {
            if (result.ret == 0) {
                activity.commentAdapter.setEditable(false);
                activity.topic.zhiding(slug, top);
                activity.commentAdapter.notifyDataSetChanged(activity.topic);
            } else {
                // A server error without a message shows no toast, while a null result shows a
                // fixed message instead.
                if (!TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToast(activity.currentActivity, result.msg);
                }
            }
        } else {
            ToastUtil.displayToast(activity.currentActivity, "置顶未成功");
        }
    }
}
