/*
 * Posts a new comment on the hosting activity's topic in the background, then applies the server's
 * answer back to that activity. doInBackground hands off to requestAddComment. That method reads
 * the draft text and the attached product, topic, vbook and user slugs from the activity, adds the
 * image paths and an optional video link, and calls ServerApi.addPinglun. onPostExecute hands the
 * result to onCommentResult on the UI thread. The task reads and writes activity fields directly,
 * so the draft must be complete before execute and left unchanged while the request runs.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class AddCommentTask extends AsyncTask<Void, Integer, ServerResult> {
    final HuatiPinglunDetailActivity activity;
    /**
     * Passed unchanged to the server call and not read anywhere else in this task.
     */
    final List imagePaths;

    AddCommentTask(HuatiPinglunDetailActivity activity, List imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestAddComment(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onCommentResult(result);
    }

    /**
     * The link fields come from activity.videoListItem. With no item, all five stay null. An item
     * with an empty slug is sent as a url jump carrying item.url. An item with a slug is sent as a
     * video jump with the slug placed in the url slot.
     */
    protected ServerResult requestAddComment(Void... voids) {
        String jumpLabel = null;
        String url = null;
        String title = null;
        String summary = null;
        String banner = null;
        if (activity.videoListItem != null) {
            if (TextUtils.isEmpty(activity.videoListItem.slug)) {
                jumpLabel = MeilaJump.JumpLabel.url.name();
                url = activity.videoListItem.url;
                title = activity.videoListItem.title;
                summary = activity.videoListItem.summary;
                banner = activity.videoListItem.banner;
            } else {
                jumpLabel = MeilaJump.JumpLabel.video.name();
                url = activity.videoListItem.slug;
                title = activity.videoListItem.title;
                summary = activity.videoListItem.summary;
                banner = activity.videoListItem.banner;
            }
        }
        // activity.topic is dereferenced without a check, so it must be set before the task runs;
        // the final argument is passed as null.
        ServerResult ret = ServerApi.addPinglun(activity.topic.slug, activity.publishContent, imagePaths, activity.productSlugs, activity.pendingSlugs, activity.vbookSlugs, activity.pickedUserSlugs, jumpLabel, url, title, summary, banner, null);
        return ret;
    }

    /**
     * The busy and publishing flags and the progress dialog are reset before the result is
     * checked, so they clear on every outcome, including a null result.
     */
    protected void onCommentResult(ServerResult result) {
        activity.busyFlag = false;
        activity.publishing = false;
        activity.dismissProgressDlg();
        if (result != null) {
            if (result.ret == 0) {
                TopicComment t = (TopicComment) result.obj;
                // A success that returns no comment, or a comment without a slug, leaves the list
                // and the draft untouched and shows no toast.
                if (t != null && t.slug != null) {
                    // The success toast is shown only when the server sent no score message.
                    if (TextUtils.isEmpty(t.gain_score_msg)) {
                        ToastUtil.displayToastWithImg(activity.currentActivity, activity.currentActivity.getResources().getString(R.string.write_huatipinglun_ok));
                    }
                    if (activity.topic.pinglunList == null) {
                        activity.topic.pinglunList = new ArrayList<>();
                    }
                    // Index 0 puts the newest comment at the head of the list; the adapter is then
                    // rebuilt from the whole topic, and the reply panel, reply box and attachment
                    // area are cleared.
                    activity.topic.pinglunList.add(0, t);
                    activity.commentAdapter.notifyDataSetChanged(activity.topic);
                    activity.resetReplyPanel(true);
                    activity.resetReplyBox();
                    activity.fujianResultLayout.removeAllViews();
                    activity.hasAttachment = false;
                    activity.scrollToBottomDelayed();
                }
            } else {
                // Uses the server's message when it has one, otherwise the local failure string.
                String ms = TextUtils.isEmpty(result.msg) ? activity.getResources().getString(R.string.write_huatipinglun_not_ok) : result.msg;
                ToastUtil.displayToastCenter(activity.currentActivity,ms);
            }
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity,activity.getResources().getString(R.string.write_huatipinglun_not_ok));
        }
    }
}
