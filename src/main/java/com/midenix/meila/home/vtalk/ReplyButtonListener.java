/*
 * Handles the keyboard's two send actions. doReply checks login, the text and isReplyInProgress,
 * then hands off to AddHuifuTask. doPublish checks the same way against isPinglunInProgress; it
 * sends at once if the images are uploaded, or else registers itself as the upload callback so
 * that OnOK sends later. SendTask gathers the keyboard's images, attachments and video into one
 * addPinglun call and broadcasts the new comment on success.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.content.Intent;
import android.text.TextUtils;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MeilaKeyBoardLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's send button. A reply goes to the comment aimed at; a comment goes to the topic
 * with what is attached to it, once its pictures are uploaded. The page hears of the new comment
 * or reply through the broadcasts the comment screens share.
 */
class ReplyButtonListener implements MeilaKeyBoardLayout.ReplyListener, MeilaKeyBoardLayout.ImageUploadCallback {
    final HuatiDetailActivity activity;

    ReplyButtonListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the converted text in activity.commentText, which the send tasks read later, and
     * refuses null or whitespace-only text with a toast.
     */
    private boolean readText() {
        activity.commentText = TextHelper.convertToMsg(activity.keyBoardLayout.getEtReply().getText(), activity.getApplicationContext());
        if (activity.commentText == null || TextUtils.isEmpty(activity.commentText.trim())) {
            ToastUtil.displayToast(activity.currentActivity, R.string.huati_pinglun_toast);
            return false;
        }
        return true;
    }

    @Override
    public void doReply() {
        if (!activity.checkUserLogin(null) || !readText() || activity.isReplyInProgress)
            return;
        // The flag is set before the task runs, so a second tap returns early until the flag is
        // cleared.
        activity.isReplyInProgress = true;
        activity.showProgressDlg(activity.getString(R.string.huati_reply_ing), false);
        new AddHuifuTask(activity).execute();
    }

    @Override
    public void doPublish() {
        if (!activity.checkUserLogin(null) || !readText() || activity.isPinglunInProgress)
            return;
        activity.isPinglunInProgress = true;
        activity.showProgressDlg(activity.getString(R.string.huati_publish_ing), false);
        // If uploads are still pending, finishImgUpload gets this listener, and OnOK or OnFailed
        // decides later what happens.
        if (activity.keyBoardLayout.isUploadImgFinished())
            new SendTask().execute();
        else
            activity.keyBoardLayout.finishImgUpload(this);
    }

    @Override
    public void OnOK() {
        // Sends only while the publish is still pending and the uploads are finished, so a
        // callback arriving after a failure, or while uploads remain, sends nothing.
        if (activity.isPinglunInProgress && activity.keyBoardLayout.isUploadImgFinished())
            new SendTask().execute();
    }

    @Override
    public void OnFailed() {
        // Clears the flag and the dialog so send can be pressed again; nothing is sent.
        activity.isPinglunInProgress = false;
        activity.dismissProgressDlg();
    }

    @Override
    public void OnRotateFailed() {
        // A rotation failure is handled exactly like an upload failure.
        OnFailed();
    }

    class SendTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            MeilaKeyBoardLayout keyBoard = activity.keyBoardLayout;
            List<String> imgUrls = new ArrayList<String>();
            // Null tasks are skipped; each remaining task's url is sent in list order.
            for (ImageTask task : keyBoard.getImgList()) {
                if (task != null)
                    imgUrls.add(task.url);
            }
            String jumpLabel = null, jumpUrl = null, title = null, summary = null, banner = null;
            VideoListItem video = keyBoard.getVideoListItem();
            if (video != null) {
                // A video without a slug is sent as a url jump with its url, and one with a slug
                // as a video jump targeting the slug; e.g. an empty slug with a set url gives
                // label url.name() and jumpUrl = url.
                boolean plainUrl = TextUtils.isEmpty(video.slug);
                jumpLabel = plainUrl ? MeilaJump.JumpLabel.url.name() : MeilaJump.JumpLabel.video.name();
                jumpUrl = plainUrl ? video.url : video.slug;
                title = video.title;
                summary = video.summary;
                banner = video.banner;
            }
            // Without a video, all five jump fields stay null.
            return ServerApi.addPinglun(activity.huatiSlug, activity.commentText, imgUrls, keyBoard.getProductList(), keyBoard.getHuatiList(),
                    keyBoard.getVbookList(), keyBoard.getUserList(), jumpLabel, jumpUrl, title, summary, banner, keyBoard.getSellerWareSlug());
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            activity.isPinglunInProgress = false;
            activity.dismissProgressDlg();
            // A ret 0 answer with a null obj, or a comment without a slug, matches neither branch
            // below, so no toast and no broadcast follow.
            TopicComment pinglun = result != null && result.ret == 0 ? (TopicComment) result.obj : null;
            if (pinglun != null && pinglun.slug != null) {
                // The success toast is skipped when the comment carries gain_score_msg; the
                // broadcast is sent either way.
                if (TextUtils.isEmpty(pinglun.gain_score_msg))
                    ToastUtil.displayToastWithImg(activity.currentActivity, activity.getString(R.string.write_huatipinglun_ok));
                Intent intent = new Intent("TopicDetailActivity.ACTION_ADD_HUATI_PINGLUN_OK");
                // Receivers must read the comment under this exact extra key.
                intent.putExtra("huati pinglun", pinglun);
                activity.sendBroadcast(intent);
            } else if (result == null || result.ret != 0) {
                // The server's msg wins over the generic string when present.
                ToastUtil.displayToastCenter(activity.currentActivity, result == null || TextUtils.isEmpty(result.msg) ? activity.getString(R.string.write_huatipinglun_not_ok) : result.msg);
            }
        }
    }
}
