/*
 * Adapts the topic detail adapter's callback interface to the detail activity. Most user actions
 * on list rows are forwarded to a matching activity method. For pinning and praising, the
 * adapter's postAction Runnable is passed through unchanged.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity.InputState;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity.ReportType;
import com.midenix.meila.openplatform.bean.OpenTypes;

import java.util.List;

/**
 * Huati详情页中ListView的各种回调（用户点击、回复、置顶、点赞、长按、投票等）处理
 * 
 */
class HuatiPinglunActionListener implements BaseTopicDetailAdapter.TopicDetailCallback {
	final HuatiPinglunDetailActivity activity;

	HuatiPinglunActionListener(HuatiPinglunDetailActivity activity) {
		this.activity=activity;
	}


	@Override
	public void onUserClicked(User u) {
		activity.jumpToOtherUserInfoShow(u);
	}

	@Override
	public void onReply(String commentSlug,String replySlug, String userSlug, String userNickname) {
		activity.replyToComment(commentSlug, replySlug, userSlug, userNickname);
	}

	@Override
	public void onZhiding(String pinglun_slug,boolean iszhiding, Runnable postAction) {
		activity.zhidingComment(pinglun_slug,iszhiding, postAction);
	}

	@Override
	public void onPraise(String pinglun_slug,boolean ispraised, Runnable postAction) {
		activity.praiseComment(pinglun_slug,ispraised, postAction);
	}

	/**
	 * The two list clicks and the header share have empty bodies, so these adapter events have no
	 * effect on this screen.
	 */
	@Override
	public void onList1Clicked() {
	}

	@Override
	public void onList2Clicked() {
	}

	@Override
	public void onJumpClicked() {
		// Opens the topic's own detail screen only when a topic object is present; otherwise the
		// click is ignored.
		if (activity.topic != null) {
			activity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity,
					activity.topic.slug));
		}
	}

	@Override
	public void onDelPinglun(String pinglun_slug) {
		activity.deleteComment(pinglun_slug);
	}

	@Override
	public void onBgClicked() {
		// A background tap in either reply state clears the reply through resetReplyState(false).
		// In any other state the bar is hidden, and inputState is set to the value that keeps the
		// typed text.
		if (activity.inputState == InputState.huifu || activity.inputState == InputState.huifu_face) {
			activity.resetReplyState(false);
		}
		else {
			activity.inputState = InputState.pinglun_hide_fujian_keep_value;
			activity.hideReplyBar();
		}
	}

	@Override
	public boolean onPinglunLongClick(String content,String commentSlug, String userSlug, boolean isTop, boolean isLouzhu) {
		// Comments written by the topic's author (louzhu rows) get the generic long-click menu
		// with comment report type; others get the comment menu that also knows the pinned flag.
		if (isLouzhu) {
			activity.doLongClick(content,commentSlug, ReportType.vtalkcomment, userSlug);
		}
		else {
			activity.doPinlunLogClick(content,commentSlug, userSlug, isTop);
		}
		// Returning true marks the long click as consumed, so no further long-press handling runs
		// for the row.
		return true;
	}

	@Override
	public boolean onHuatiLongClick(String text,String topicSlug, String userSlug) {
		activity.doLongClick(text,topicSlug, ReportType.vtalk, userSlug);
		return true;
	}

	@Override
	public boolean onHuifuLongClick(String content,String replySlug, String commentSlug, String userSlug) {
		// The reply slug is the report target and the commentSlug argument is not passed on, so
		// reports on replies name only the reply.
		activity.doLongClick(content,replySlug, ReportType.vtalkcommentreply, userSlug);
		return true;
	}

	@Override
	public void onHeaderViewShare(boolean has_copy_topic_link_btn, OpenTypes type) {
	}

	@Override
	public void onSubmitVote(String voteSlug,List<String> options,VoteResultCallback callback) {
		activity.voteComment(voteSlug, options,callback);
	}

}
