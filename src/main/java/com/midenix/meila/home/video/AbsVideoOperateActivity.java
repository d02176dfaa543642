/*
 * Base activity for a video page that posts comments and replies, deletes them, offers copy,
 * delete or report menus on long press, and toggles the video's like. onCreate takes the slug from
 * the "video slug" extra: if it is empty it calls back() and leaves taskManager null, otherwise it
 * creates the CommentTaskManager. Replies and deletions go through that manager, which allows one
 * task of each kind at a time and cancels both in onDestroy. Their AsyncTasks edit the shared
 * comments list on the UI thread and then notify commentAdapter. keyBoard and commentAdapter are
 * used here but not assigned here, so they must be set before any of these paths run.
 */
package com.midenix.meila.home.video;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoDetail;
import com.midenix.meila.home.vtalk.listener.VtalkReplyListener;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MeilaCommonKeyBoard;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsVideoOperateActivity extends ShareActivity implements VtalkReplyListener {

    /**
     * Read from the intent in onCreate; doPraiseVideo sends it as the target of the like.
     */
    String videoSlug;

    public MeilaCommonKeyBoard keyBoard;
    /**
     * Shared with the reply and delete tasks, which add to it or remove from it in onPostExecute;
     * commentAdapter is notified after each change.
     */
    List<TopicComment> comments = new ArrayList<TopicComment>();
    MultiplicityAdapter commentAdapter;
    boolean isLoading = false;
    boolean isPraiseChecked = false;
    boolean canReply = true;

    /**
     * The delete paths compare the plain strings "videocomment" and "videocommentreply" (ignoring
     * case), which match these constant names, instead of using the enum.
     */
    public static enum CommentType {
        videocomment, videocommentreply,
    }

    int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoSlug = getIntent().getStringExtra("video slug");
        // A null or empty slug ends the page. taskManager then stays null, and addReply,
        // deleteComment and onDestroy check for that and do nothing.
        if (TextUtils.isEmpty(videoSlug)) {
            back();
        } else {
            taskManager = new CommentTaskManager();
        }
    }

    public abstract void onClickOkBtn();

    public abstract void onClickPraiseBtn();

    public abstract void onGetCommentListCompelete(boolean hasMore, boolean resetIndex);

    public abstract int getLimit();

    MyRelativeLayout.KeyBoardCallback layoutListener = new VideoOperateResizeListener(this);

    MeilaCommonKeyBoard.KeyBoardCallback keyBoardCallback = new VideoOperateKeyboardListener(this);

    /**
     * Stays null when onCreate finds no slug, so every use is guarded.
     */
    private CommentTaskManager taskManager;

    /**
     * sendComment acts only on 1 or 2; any other value makes it do nothing after the empty-text
     * check.
     */
    public int publishState; // 点击“评论”后的动作（1：发评论；2：发回复）
    public String replyContent;// 评论内容
    public String replyToSlug;// 被回复评论的slug
    /**
     * Set from the huifuSlug argument of onReply and sent as the third argument of
     * ServerApi.addVideoReply.
     */
    public String replyParentSlug;
    public String replyToName;// 被回复的人名称

    /**
     * Runs only when the input box is empty. Text that was typed but not sent keeps the reply
     * target and hint, so a failed reply can be sent again to the same person.
     */
    public void resetCommentState() {

        if (TextUtils.isEmpty(keyBoard.getEditCotent())) {
            this.replyToSlug = "";
            this.replyParentSlug = "";
            this.replyToName = "";
            this.publishState = 1;
            keyBoard.setHint(getResources().getString(R.string.hint_comment_video));
        }
    }

    @Override
    public void onFooterViewClick() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (taskManager != null) {
            taskManager.cancelAllTask();
        }
    }

    /**
     * Switches to reply mode. pinglunSlug becomes replyToSlug, which handleReplyResult later
     * matches against comment slugs to attach the new reply.
     */
    @Override
    public void onReply(String pinglunSlug, String huifuSlug, String userSlug, String userName) {
        replyToSlug = pinglunSlug;
        replyParentSlug = huifuSlug;
        replyToName = userName;
        publishState = 2;
        keyBoard.setHint(getResources().getString(R.string.reply_wide) + replyToName);
        keyBoard.requestEditFucs();
        ToastUtil.showSoftInput(currentActivity);
    }

    @Override
    public boolean onPinglunLongClick(final String content, final String commentSlug, final String userSlug, boolean isTop) {
        // A top-level comment has no reply slug, so null is passed; isTop is not used.
        doLongClick(content, commentSlug, null, CommentType.videocomment, userSlug, "videocomment");
        return false;
    }

    @Override
    public boolean onHuifuLongClick(final String content, final String replySlug, final String commentSlug, final String userSlug) {
        // Passes both the parent comment slug and the reply slug, so a delete or report from the
        // menu can find the reply inside its parent.
        doLongClick(content, commentSlug, replySlug, CommentType.videocommentreply, userSlug, "videocommentreply");
        return false;
    }

    /**
     * Unlike replies and deletions, this does not go through taskManager, so each call starts its
     * own task.
     */
    void loadComments(long last) {
        LoadVideoCommentsTask task = new LoadVideoCommentsTask(this, last);
        task.execute();
    }

    public void addReply() {
        if (taskManager != null) {

            taskManager.addReply();
        }
    }

    public void deleteComment(String commentSlug, String parentSlug, String commentType) {

        if (taskManager != null) {

            taskManager.deleteComment(commentSlug, parentSlug, commentType);
        }
    }

    /**
     * A null text does nothing, and whitespace-only text (for example "  ", which trims to "")
     * shows a toast. State 1 disables the send control and publishes a new comment; state 2 sends
     * a reply through the task manager.
     */
    void sendComment() {
        replyContent = keyBoard.getEditCotent();
        LogUtil.d(logTag, "===================================replyContent" + replyContent + "mPublishState:"
                + publishState);

        if (replyContent != null) {
            if (TextUtils.isEmpty(replyContent.trim())) {
                ToastUtil.displayToast(currentActivity, R.string.huati_pinglun_toast);
            } else {
                if (publishState == 1) {
                    keyBoard.enableTalk(false);
                    PublishVideoCommentTask task = new PublishVideoCommentTask(this);
                    task.execute();
                } else if (publishState == 2) {
                    addReply();
                }
            }
        }
    }

    /**
     * Keeps one running flag per kind of task. A request made while its flag is true is dropped,
     * not queued. The flag is cleared by the task's own result handler through the setters, or by
     * the cancel methods.
     */
    private class CommentTaskManager {

        private AddReplyTask addReplyTask;
        private DeleteCommentTask deleteCommentTask;
        private boolean addReplyRunning = false;
        private boolean deleteCommentRunning = false;

        /**
         * 回复正在进行
         */
        public void setAddReplyRunning(boolean addReplyRunning) {

            this.addReplyRunning = addReplyRunning;
        }

        /**
         * 删除正在进行
         */
        public void setDeleteCommentRunning(boolean deleteCommentRunning) {

            this.deleteCommentRunning = deleteCommentRunning;
        }

        public void addReply() {

            if (!addReplyRunning) {

                addReplyRunning = true;
                addReplyTask = new AddReplyTask();
                addReplyTask.execute();
            }
        }

        /**
         * 取消回复
         */
        public void cancelAddReplyTask() {

            // Clears the flag first. A cancelled AsyncTask skips onPostExecute, so the result
            // handler that would clear the flag never runs. The reference is dropped only when the
            // task had not finished.
            if (addReplyRunning || addReplyTask != null) {

                addReplyRunning = false;
                if (addReplyTask != null && addReplyTask.getStatus() != AsyncTask.Status.FINISHED) {

                    addReplyTask.cancel(true);
                    addReplyTask = null;
                }
            }
        }

        /**
         * 删除
         */
        public void deleteComment(String commentSlug, String parentSlug, String commentType) {

            if (!deleteCommentRunning) {

                deleteCommentRunning = true;
                deleteCommentTask = new DeleteCommentTask(commentSlug, parentSlug, commentType);
                deleteCommentTask.execute();
            }
        }

        /**
         * 取消删除
         */
        public void cancelDeleteCommentTask() {

            if (deleteCommentRunning || deleteCommentTask != null) {

                deleteCommentRunning = false;
                if (deleteCommentTask != null && deleteCommentTask.getStatus() != AsyncTask.Status.FINISHED) {

                    deleteCommentTask.cancel(true);
                    deleteCommentTask = null;
                }
            }
        }

        /**
         * 取消所有任务
         */
        public void cancelAllTask() {

            // Called from onDestroy so no task reports back to the activity after it is destroyed.
            cancelAddReplyTask();
            cancelDeleteCommentTask();
        }
    }

    /**
     * 添加回复
     */
    private class AddReplyTask extends AsyncTask<Void, Boolean, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            currentActivity.showProgressDlg(currentActivity.getResources().getString(R.string.huati_reply_ing));
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return sendReply(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onReplyResult(result);
        }

        protected ServerResult sendReply(Void... params) {
            // Any exception becomes an empty ServerResult, so the result handler always gets a
            // non-null object.
            ServerResult sr = null;
            try {
                sr = ServerApi.addVideoReply(replyToSlug, replyContent, replyParentSlug);
            } catch (Exception ex) {
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onReplyResult(ServerResult result) {
            handleReplyResult(result);
            // Cleared only after the result is handled, so a new reply cannot start while the list
            // is still being updated.
            taskManager.setAddReplyRunning(false);
        }

        /**
         * Success needs ret 0 and a non-null obj. The reply is appended to the first comment whose
         * slug equals replyToSlug, ignoring case; if none matches, the list is left alone but the
         * success toast still shows. The input is cleared before resetCommentState, so after
         * success the keyboard goes back to comment mode; after a failure the text stays and so
         * does the reply target.
         */
        private void handleReplyResult(ServerResult result) {
            if (result != null && result.ret == 0 && result.obj != null) {
                HuatiPinglunHuifu reply = (HuatiPinglunHuifu) result.obj;
                if (reply != null) {
                    keyBoard.clearInputContent();
                    if (comments != null && comments.size() > 0) {
                        int size = comments.size();
                        for (int i = 0; i < size; i++) {
                            TopicComment comment = comments.get(i);
                            if (comment != null && !TextUtils.isEmpty(comment.slug)
                                    && comment.slug.equalsIgnoreCase(replyToSlug)) {
                                comment.replies.add(reply);
                                commentAdapter.notifyDataSetChanged();
                                break;
                            }

                        }
                    }
                    ToastUtil.displayToastWithImg(currentActivity, currentActivity.getResources().getString(
                            R.string.write_huatipinglunhuifu_ok));
                    keyBoard.clearInputContent();
                }
            } else {

                if (result != null && !TextUtils.isEmpty(result.msg)) {

                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {

                    ToastUtil.displayToastCenter(currentActivity,
                            currentActivity.getResources().getString(R.string.write_huatipinglunhuifu_not_ok));
                }
            }

            currentActivity.dismissProgressDlg();
            keyBoard.hideFujianAndEmoj();
            resetCommentState();
            ToastUtil.hideSoftInput(currentActivity);
        }
    }

    /**
     * 删除
     */
    private class DeleteCommentTask extends AsyncTask<Void, Boolean, ServerResult> {

        private String commentSlug;
        private String commentType;
        private String parentSlug;

        public DeleteCommentTask(String commentSlug, String parentSlug, String commentType) {
            this.commentSlug = commentSlug;
            this.commentType = commentType;
            this.parentSlug = parentSlug;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            currentActivity.showProgressDlg(currentActivity.getResources().getString(R.string.huati_delete_ing));
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return deleteRemote(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onDeleteResult(result);
        }

        protected ServerResult deleteRemote(Void... params) {
            ServerResult sr = null;
            try {
                sr = ServerApi.deleteVideoComment(commentSlug, commentType);
            } catch (Exception ex) {
                sr = new ServerResult();
            }
            return sr;
        }

        protected void onDeleteResult(ServerResult result) {

            handleDeleteResult(result);
            taskManager.setDeleteCommentRunning(false);
        }

        /**
         * Here success needs only ret 0. For "videocomment" the top-level comment is removed.
         * Otherwise the task finds the comment whose slug is parentSlug and removes the reply
         * whose slug is commentSlug: deleting reply r1 under comment c1 searches c1's replies for
         * r1. The adapter is notified on every success, but the success toast shows only when the
         * list was not empty.
         */
        private void handleDeleteResult(ServerResult result) {

            if (result != null && result.ret == 0) {

                if (commentType.equalsIgnoreCase("videocomment")) {

                    if (comments != null && comments.size() > 0) {

                        int size = comments.size();
                        for (int i = 0; i < size; i++) {

                            TopicComment comment = comments.get(i);
                            if (comment != null && !TextUtils.isEmpty(comment.slug)
                                    && comment.slug.equalsIgnoreCase(commentSlug)) {

                                // The break is needed because size was read before the loop; going
                                // on after a removal would index past the end of the shorter list.
                                comments.remove(i);
                                commentAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                        ToastUtil.displayToastWithImg(currentActivity, currentActivity.getResources().getString(
                                R.string.huati_pinglun_delete_ok));
                    }
                } else {

                    if (comments != null && comments.size() > 0) {
                        int size = comments.size();
                        for (int i = 0; i < size; i++) {

                            TopicComment comment = comments.get(i);
                            if (comment != null && !TextUtils.isEmpty(comment.slug)
                                    && comment.slug.equalsIgnoreCase(parentSlug)) {

                                List<HuatiPinglunHuifu> replylist = comments.get(i).replies;
                                if (replylist != null && replylist.size() > 0) {
                                    int reply_size = replylist.size();
                                    for (int j = 0; j < reply_size; j++) {
                                        HuatiPinglunHuifu reply = replylist.get(j);
                                        if (reply != null && !TextUtils.isEmpty(reply.slug)
                                                && reply.slug.equalsIgnoreCase(commentSlug)) {
                                            // Same reason as above: reply_size is stale once an
                                            // element is removed.
                                            replylist.remove(j);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        ToastUtil.displayToastWithImg(currentActivity, currentActivity.getResources().getString(
                                R.string.huati_pinglun_huifu_delete_ok));
                    }
                }

                commentAdapter.notifyDataSetChanged();
            } else {

                if (result != null && !TextUtils.isEmpty(result.msg)) {

                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {

                    ToastUtil.displayToastCenter(currentActivity,
                            currentActivity.getResources().getString(R.string.huati_delete_failed));
                }
            }

            currentActivity.dismissProgressDlg();
            ToastUtil.hideSoftInput(currentActivity);
        }
    }

    /**
     * The author of the comment (User.isLocalUser) gets a two-item menu handled by
     * ReplyMenuClickListener; anyone else gets a different two-item menu handled by
     * CommentMenuClickListener. Any Throwable while building the dialog is logged and no menu
     * appears.
     */
    public void doLongClick(final String content, final String commentSlug, final String replySlug,
            final CommentType type, String userSlug, final String typeName) {
        try {
            if (User.isLocalUser(userSlug)) {
                final String[] items = new String[2];
                items[0] = "复制";
                items[1] = "删除";
                ListAlertDialog dialog = new ListAlertDialog(currentActivity);
                dialog.setTitleHidden(true);
                dialog.setItems(items, new ReplyMenuClickListener(this, content, typeName, replySlug, commentSlug));
                dialog.show();
            } else {
                final String[] items = new String[2];
                items[0] = "复制";
                items[1] = "举报";
                ListAlertDialog dialog = new ListAlertDialog(currentActivity);
                dialog.setTitleHidden(true);
                dialog.setItems(items, new CommentMenuClickListener(this, content, typeName, type, commentSlug,
                        replySlug));
                dialog.show();
            }
        } catch (Throwable ex) {
            LogUtil.e(logTag, ex);
        }

    }

    /**
     * The title depends on commentType: "videocomment" asks about a comment, any other value asks
     * about a reply. The delete itself starts only from DeleteCommentConfirmListener.
     */
    void showDeleteConfirm(final String commentSlug, final String parent, final String commentType) {

        UnifyDialogData mData;
        mData = new UnifyDialogData();
        if (commentType.equalsIgnoreCase("videocomment")) {

            mData.title = "确定删除该评论吗？";
        } else {
            mData.title = "确定删除该回复吗?";
        }
        mData.cancelString = "取消";
        mData.okString = "删除";

        UnifyPopupDialog pdlg = new UnifyPopupDialog(currentActivity, mData, R.style.UnifyDialog);
        pdlg.setCallBack(new DeleteCommentConfirmListener(this, commentSlug, parent, commentType));
        pdlg.show();
    }

    @Override
    public void doDeleteHuatiPinglun(final String pinglunSlug, final boolean isLz) {

        UnifyDialogData mData;
        mData = new UnifyDialogData();
        mData.title = isLz ? "确定删除该楼层吗?" : "确定删除该评论吗?";
        mData.cancelString = getResources().getString(R.string.publish_cancel);
        mData.okString = getResources().getString(R.string.shanchu);
        UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, mData, R.style.UnifyDialog);
        DeleteVideoCommentListener listener = new DeleteVideoCommentListener(this, pinglunSlug);
        dialog.setCallBack(listener);
        dialog.show();
    }

    @Override
    public void doDeleteHuatiPinglunHuifu(final String pinglunHuifuSlug, final String parenSlug) {
        UnifyDialogData mData;
        mData = new UnifyDialogData();
        mData.title = "确定删除该回复吗?";
        mData.okString = getResources().getString(R.string.shanchu);
        mData.cancelString = getResources().getString(R.string.publish_cancel);
        UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, mData, R.style.UnifyDialog);
        DeleteVideoReplyListener listener = new DeleteVideoReplyListener(this, parenSlug, pinglunHuifuSlug);
        dialog.setCallBack(listener);
        dialog.show();
    }

    /**
     * Starts with a generic title that is replaced for the two enum values, so only a null type
     * keeps it.
     */
    void showReportConfirm(final CommentType type, String slug) {

        String title = "确定举报该话题吗？";
        if (type == CommentType.videocomment) {
            title = "确定举报该评论吗？";
        } else if (type == CommentType.videocommentreply) {
            title = "确定举报该回复吗？";
        }

        UnifyDialogData mData = new UnifyDialogData();
        mData.okString = "举报";
        mData.cancelString = "点错了";
        mData.title = title;

        UnifyPopupDialog pdlg = new UnifyPopupDialog(currentActivity, mData, R.style.UnifyDialog);
        pdlg.setCallBack(new ReportCommentDialogListener(this, type, slug));
        pdlg.show();
    }

    /**
     * doPraiseVideo sets this and returns early while it is true, so only one like request runs at
     * a time.
     */
    boolean isPraising = false;
    private PraiseManager praiseRequest = new PraiseManager(currentActivity);

    /**
     * Returns with no request when the user is not logged in, a like is already running, or the
     * detail or its like_info is null. The keyboard shows loading while the request runs.
     */
    public void doPraiseVideo(VideoDetail vdo_detail) {

        if (!checkUserLogin(null) || isPraising || vdo_detail == null || vdo_detail.like_info == null)
            return;

        keyBoard.setIsLoading(true);
        isPraising = true;

        // Asks for the opposite of the current state: is_liked true gives isWant false (unlike),
        // false gives true (like).
        boolean isWant = vdo_detail.like_info != null && vdo_detail.like_info.is_liked ? false : true;
        praiseRequest.doPraise(videoSlug, MeilaJump.JumpLabel.video.name(), isWant, new VideoPraiseCallback(this,
                vdo_detail));
    }

    /**
     * keyBoard must be assigned before this is called.
     */
    public void setKeyBoardListner() {
        keyBoard.setMeilaCommomKeyboardCallback(keyBoardCallback);
    }
}
