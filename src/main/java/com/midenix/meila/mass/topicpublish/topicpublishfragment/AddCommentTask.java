/*
 * Posts a comment to a topic off the main thread and reports the outcome on it. doInBackground
 * hands off to addComment, which sends the comment text plus at most one uploaded image URL.
 * onPostExecute passes the ServerResult to onCommentAdded, which updates the publisher's dialog,
 * shows a toast and notifies the callback. On success only, it also clears the saved-image folder.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class AddCommentTask extends AsyncTask {
    final TopicPublisher publisher;
    final ImageTask imageTask;
    final String topicSlug;
    final TopicComment comment;
    final Activity activity;
    final TopicPublisher.PublishCallback callback;

    AddCommentTask(TopicPublisher publisher, ImageTask imageTask, String topicSlug, TopicComment comment, Activity activity, TopicPublisher.PublishCallback callback) {
        this.publisher = publisher;
        this.imageTask = imageTask;
        this.topicSlug = topicSlug;
        this.comment = comment;
        this.activity = activity;
        this.callback = callback;
    }

    protected ServerResult addComment(Void[] params) {
        // The image list holds the uploaded URL when an imageTask exists and is empty otherwise;
        // every argument of addPinglun after the list is passed as null.
        List<String> imgs = new ArrayList<>();
        if (this.imageTask != null) {
            imgs.add(this.imageTask.url);
        }
        return ServerApi.addPinglun(this.topicSlug, this.comment.content, imgs, null, null, null, null, null, null, null, null, null, null);
    }

    protected void onCommentAdded(ServerResult result) {
        super.onPostExecute(result);
        // A null result or any non-zero ret counts as failure; state 2 marks the dialog as failed,
        // and the callback is given the result even when it is null.
        if (result == null || result.ret != 0) {
            if (this.publisher.publishDialog != null) {
                this.publisher.publishDialog.setPublishState(2);
            }
            if (this.callback != null) {
                this.callback.publishField(result);
            }
            // The server's own msg is shown when it is present, otherwise a fixed fallback text.
            if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(this.activity, "网络君抽风，请稍后重试~");
                return;
            } else {
                ToastUtil.displayToastCenter(this.activity, result.msg);
                return;
            }
        }
        // result.obj is cast to TopicComment, so on success the server result must carry that type
        // (or null) there.
        TopicComment addedComment = (TopicComment) result.obj;
        if (this.publisher.publishDialog != null) {
            this.publisher.publishDialog.setPrograss(100);
            this.publisher.publishDialog.setPublishState(1);
        }
        // The plain success toast is skipped when the returned comment carries a gain_score_msg,
        // and also when obj is null.
        if (addedComment != null && TextUtils.isEmpty(addedComment.gain_score_msg)) {
            ToastUtil.displayToastWithImg(this.activity, "发布成功");
        }
        if (this.callback != null) {
            this.callback.publishOK(result);
        }
        // The saved-image folder is deleted last, after the callback has seen the result, and
        // never on the failure path.
        TopicPublisher.deleteIamgeSaveFolder();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return addComment((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCommentAdded((ServerResult) result);
    }
}
