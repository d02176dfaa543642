/*
 * Forwards the comment-row events of HuatiOtherUserPinglunListActivity to its methods;
 * onList1Clicked, onList2Clicked, onZhiding and onHeaderViewShare do nothing. The three long-press
 * callbacks all return true after calling doLongClick, each with its own report type and argument
 * order.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.bean.User;
import com.midenix.meila.openplatform.bean.OpenTypes;
import java.util.List;

/**
 * What the comment rows hand back: replies, likes, votes, deletions, long presses, the author's
 * page and a tap beside the rows.
 */
class PinglunClickListener implements BaseTopicDetailAdapter.TopicDetailCallback {
    final HuatiOtherUserPinglunListActivity activity;

    PinglunClickListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String commentSlug, String replySlug, String toUserSlug, String toUserName) {
        activity.replyToPinglun(commentSlug, replySlug, toUserSlug, toUserName);
    }

    @Override
    public void onPraise(String commentSlug, boolean isAdd, Runnable onDone) {
        // A like goes through refreshThen with the same slug, flag and Runnable; onDone is handed
        // on, not run here.
        activity.refreshThen(commentSlug, isAdd, onDone);
    }

    @Override
    public void onUserClicked(User user) {
        activity.jumpToOtherUserInfoShow(user);
    }

    @Override
    public void onBgClicked() {
        // While replying, with or without the face panel, a background tap resets the input panel
        // with false. Otherwise the state becomes pinglun_hide_fujian_keep_value and the panel is
        // hidden. The states are those of HuatiPinglunDetailActivity.
        if (activity.inputState == HuatiPinglunDetailActivity.InputState.huifu || activity.inputState == HuatiPinglunDetailActivity.InputState.huifu_face) {
            activity.resetInputPanel(false);
        } else {
            activity.inputState = HuatiPinglunDetailActivity.InputState.pinglun_hide_fujian_keep_value;
            activity.hideInputPanel();
        }
    }

    @Override
    public void onList2Clicked() {
    }

    @Override
    public void onList1Clicked() {
    }

    @Override
    public void onZhiding(String commentSlug, boolean isZhiding, Runnable onDone) {
    }

    @Override
    public void onSubmitVote(String voteSlug, List<String> options, VoteResultCallback callback) {
        activity.submitItems(voteSlug, options, callback);
    }

    @Override
    public void onDelPinglun(String commentSlug) {
        activity.deletePinglun(commentSlug);
    }

    @Override
    public boolean onHuatiLongClick(String text, String topicSlug, String userSlug) {
        // For the topic, the topic slug goes first and the topic author's slug last, or null when
        // huati.user is null; the callback's userSlug is not used.
        activity.doLongClick(topicSlug, text, HuatiPinglunDetailActivity.ReportType.vtalk, activity.huati.user == null ? null : activity.huati.user.slug);
        return true;
    }

    @Override
    public boolean onHuifuLongClick(String content, String replySlug, String commentSlug, String userSlug) {
        // For a reply the order differs: userSlug, replySlug, then commentSlug last; content is
        // not passed.
        activity.doLongClick(userSlug, replySlug, HuatiPinglunDetailActivity.ReportType.vtalkcommentreply, commentSlug);
        return true;
    }

    @Override
    public boolean onPinglunLongClick(String content, String commentSlug, String userSlug, boolean isTop, boolean isLouzhu) {
        // For a comment: userSlug, the content text, then commentSlug; isTop and isLouzhu are not
        // read.
        activity.doLongClick(userSlug, content, HuatiPinglunDetailActivity.ReportType.vtalkcomment, commentSlug);
        return true;
    }

    @Override
    public void onJumpClicked() {
        // Opens TopicDetailActivity on the activity's huatiSlug rather than on a slug from the
        // event.
        activity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, activity.huatiSlug));
    }

    @Override
    public void onHeaderViewShare(boolean isShare, OpenTypes openTypes) {
    }
}
