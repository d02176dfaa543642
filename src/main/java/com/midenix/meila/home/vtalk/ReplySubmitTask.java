/*
 * Posts a reply to one comment in the background and, on success, appends it to that comment's
 * reply list. requestReply reads the reply text from the activity, stores it in replyContent, and
 * sends it with replyCommentSlug and replyToSlug. onReplyResult runs on the UI thread and updates
 * the topic, the adapter and the reply box. The constructor's position is the comment's index in
 * topic.pinglunList.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;

class ReplySubmitTask extends AsyncTask<Void, Integer, ServerResult> {
    final HuatiPinglunDetailActivity activity;
    final int position;

    ReplySubmitTask(HuatiPinglunDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestReply(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onReplyResult(result);
    }

    protected ServerResult requestReply(Void... voids) {
        // Runs inside doInBackground, so the reply text is read on the worker thread and kept on
        // the activity.
        activity.replyContent = activity.getReplyText();
        ServerResult ret = ServerApi.addHuifu(activity.replyCommentSlug, activity.replyContent, activity.replyToSlug);
        return ret;
    }

    protected void onReplyResult(ServerResult result) {
        // The replying flag and the progress dialog are reset before the result is checked, so
        // they clear on every outcome.
        activity.replying = false;
        activity.dismissProgressDlg();
        if (result != null) {
            if (result.ret == 0) {
                HuatiPinglunHuifu comment = (HuatiPinglunHuifu) result.obj;
                if (comment != null) {
                    // The position is checked against the current list: with 3 comments only 0 to
                    // 2 pass. An out-of-range position drops the returned reply with no toast.
                    if (activity.topic.pinglunList != null && position >= 0 && position <= activity.topic.pinglunList.size() - 1) {
                        if (activity.topic.pinglunList.get(position).replies == null) {
                            activity.topic.pinglunList.get(position).replies = new ArrayList<>();
                        }
                        // Appending keeps replies in posting order.
                        activity.topic.pinglunList.get(position).replies.add(comment);
                        activity.resetReplyBox();
                        activity.commentAdapter.notifyDataSetChanged(activity.topic);
                        ToastUtil.hideSoftInput(activity.currentActivity);
                        ToastUtil.displayToastWithImg(activity.currentActivity, activity.getResources().getString(R.string.write_huatipinglunhuifu_ok));
                    }
                }
            } else {
                // The server message is added after a comma.
                ToastUtil.displayToast(activity.currentActivity, activity.getResources().getString(R.string.write_huatipinglunhuifu_not_ok) + ", " + result.msg);
            }
        } else {
            ToastUtil.displayToast(activity.currentActivity, activity.getResources().getString(R.string.write_huatipinglunhuifu_not_ok));
        }
        // Runs after every outcome, success or failure.
        activity.finishAutoLoadWithMore();
    }
}
