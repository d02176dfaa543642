/*
 * Sends a reply or a comment and folds the answer into the page's list. The constructor fixes
 * reply once; doInBackground then calls addHuifu or the shared addPinglun, and onPostExecute
 * clears isSubmittingText before the shared onSent. addPinglun and onSent are static, so
 * SubmitImagesTask reuses the same request building and result handling.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.util.ToastUtil;
import java.util.List;

/**
 * Sends what was typed: a reply to the comment aimed at, or else a comment on the topic with what
 * is attached to it (no pictures: those go through SubmitImagesTask). What was sent is put into
 * the list and the input is emptied.
 */
class SubmitTextTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiOtherUserPinglunListActivity activity;
    final boolean reply;

    SubmitTextTask(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
        // A reply needs both a pinglunSlug and a huifu or huifu_face inputState; e.g. huifu with a
        // null pinglunSlug sends a comment instead. It is fixed here, so later input changes
        // cannot switch the kind of send.
        reply = activity.pinglunSlug != null && (activity.inputState == HuatiPinglunDetailActivity.InputState.huifu
                || activity.inputState == HuatiPinglunDetailActivity.InputState.huifu_face);
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        if (reply)
            return ServerApi.addHuifu(activity.pinglunSlug, activity.messageText, activity.huifuSlug);
        // Comments sent from here carry no image URLs.
        return addPinglun(activity, activity.messageText, null);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.isSubmittingText = false;
        onSent(activity, result, reply);
    }

    /**
     * Builds the request from the activity's chosen slugs: a selectedVideo without a slug becomes
     * a url jump with its url, and one with a slug a video jump; without a video all five jump
     * fields are null.
     */
    static ServerResult addPinglun(HuatiOtherUserPinglunListActivity activity, String content, List<String> imgUrls) {
        String jumpLabel = null, jumpUrl = null, title = null, summary = null, banner = null;
        VideoListItem video = activity.selectedVideo;
        if (video != null) {
            boolean plainUrl = TextUtils.isEmpty(video.slug);
            jumpLabel = plainUrl ? MeilaJump.JumpLabel.url.name() : MeilaJump.JumpLabel.video.name();
            jumpUrl = plainUrl ? video.url : video.slug;
            title = video.title;
            summary = video.summary;
            banner = video.banner;
        }
        return ServerApi.addPinglun(activity.huatiSlug, content, imgUrls, activity.productSlugs, activity.huatiSlugs, activity.vbookSlugs,
                activity.chosenUserSlugs, jumpLabel, jumpUrl, title, summary, banner, null);
    }

    static void onSent(HuatiOtherUserPinglunListActivity activity, ServerResult result, boolean reply) {
        activity.dismissProgressDlg();
        // A null result, a nonzero ret or a null obj all count as failure: the server's msg is
        // shown if present, else the reply or comment string, and the input is left as it was.
        if (result == null || result.ret != 0 || result.obj == null) {
            String failed = activity.getString(reply ? R.string.write_huatipinglunhuifu_not_ok : R.string.write_huatipinglun_not_ok);
            ToastUtil.displayToastCenter(activity.currentActivity, result != null && !TextUtils.isEmpty(result.msg) ? result.msg : failed);
            return;
        }
        if (reply) {
            // Finds the comment the reply was aimed at by pinglunSlug; only the first match gets
            // the reply, and its reply_count goes up by one. If none matches, the list is
            // unchanged but the success toast still shows.
            for (TopicComment pinglun : activity.pinglunList) {
                if (pinglun != null && activity.pinglunSlug.equals(pinglun.slug)) {
                    // replies is created on demand so that the first reply can be added.
                    if (pinglun.replies == null)
                        pinglun.replies = new java.util.ArrayList<HuatiPinglunHuifu>();
                    pinglun.replies.add((HuatiPinglunHuifu) result.obj);
                    pinglun.reply_count++;
                    break;
                }
            }
        } else {
            // A new comment goes in at index 0, which the scrollToTop below brings into view.
            activity.pinglunList.add(0, (TopicComment) result.obj);
        }
        ToastUtil.displayToastWithImg(activity.currentActivity, activity.getString(reply ? R.string.write_huatipinglunhuifu_ok : R.string.write_huatipinglun_ok));
        // The attachments, hasAttachment and the input are reset only after success.
        activity.resetAttachmentPanel();
        activity.hasAttachment = false;
        activity.clearInput();
        // Only a new comment scrolls to the top; a reply keeps the current position.
        if (!reply)
            activity.scrollToTop();
    }
}
