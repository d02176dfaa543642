/*
 * Single entry point for deleting topic comments, floors and replies. Each method checks its input
 * and the login, then shows a confirmation dialog whose listener runs the delete task and its
 * broadcast.
 */
package com.midenix.meila.home.vtalk.deletion;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

public class TopicCommentDeleter {
    /**
     * Created eagerly and holds no fields, so every caller of getIntance() shares the same
     * stateless object.
     */
    private static TopicCommentDeleter instance = new TopicCommentDeleter();

    private TopicCommentDeleter() {
    }

    public static TopicCommentDeleter getIntance() {
        return instance;
    }

    /**
     * isFirstLayout picks the floor or comment dialog title here, and is passed on as isFloor for
     * the toast texts.
     */
    public void doDeleteHuatiPinglun(BaseActivityGroup act, String pinglunSlug, boolean isFirstLayout) {
        // An empty slug returns silently, with no dialog and no request.
        if (TextUtils.isEmpty(pinglunSlug))
            return;

        // If checkUserLogin(null) returns false, no dialog is shown.
        if (!act.checkUserLogin(null))
            return;

        UnifyDialogData dlgData = new UnifyDialogData();
        dlgData.title = isFirstLayout ? "确定删除该楼层吗?" : "确定删除该评论吗?";
        dlgData.cancelString = act.getResources().getString(R.string.publish_cancel);
        dlgData.okString = act.getResources().getString(R.string.shanchu);
        UnifyPopupDialog dialog = new UnifyPopupDialog(act, dlgData, R.style.UnifyDialog);
        dialog.setCallBack(new CommentDeleteDialogListener(this, act, pinglunSlug, isFirstLayout));
        dialog.show();
    }

    public void doDeleteHuatiPinglunHuifu(BaseActivityGroup act, String pinglunSlug, String huifuSlug) {
        if (TextUtils.isEmpty(huifuSlug))
            return;

        if (!act.checkUserLogin(null))
            return;

        UnifyDialogData dlgData = new UnifyDialogData();
        dlgData.title = "确定删除该回复吗?";
        dlgData.okString = "删除";
        dlgData.cancelString = "取消";
        UnifyPopupDialog dialog = new UnifyPopupDialog(act, dlgData, R.style.UnifyDialog);
        // The listener takes replyId before commentId, so huifuSlug goes first here; swapping them
        // would delete by the comment id.
        dialog.setCallBack(new ReplyDeleteDialogListener(this, act, huifuSlug, pinglunSlug));
        dialog.show();
    }
}
