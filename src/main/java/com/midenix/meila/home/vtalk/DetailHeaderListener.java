/*
 * Serves as the TopicDetailCallback for HuatiDetailActivity, where only onHeaderViewShare has a
 * body. The long-press callbacks all return false, reporting the press as not handled, and the
 * other callbacks are empty. A share pick fills shareParams, sets isHeaderShare and dispatches to
 * QQ Zone, WeChat Moments or Weibo according to the OpenTypes value.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.bean.User;
import com.midenix.meila.openplatform.bean.OpenTypes;
import java.util.List;

/**
 * The old topic page's header callback: a share picked in the header goes to that platform, with
 * the page marked so the share's result is handed back to the header; other events are ignored.
 */
class DetailHeaderListener implements BaseTopicDetailAdapter.TopicDetailCallback {
    final HuatiDetailActivity activity;

    DetailHeaderListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onHuatiLongClick(String text, String topicSlug, String userSlug) {
        return false;
    }

    @Override
    public boolean onPinglunLongClick(String content, String commentSlug, String userSlug, boolean isTop, boolean isLouzhu) {
        return false;
    }

    @Override
    public void onDelPinglun(String id) {
    }

    @Override
    public boolean onHuifuLongClick(String content, String replySlug, String commentSlug, String userSlug) {
        return false;
    }

    @Override
    public void onZhiding(String pinglunId, boolean zhidingState, Runnable runnable) {
    }

    @Override
    public void onUserClicked(User user) {
    }

    @Override
    public void onBgClicked() {
    }

    @Override
    public void onJumpClicked() {
    }

    @Override
    public void onReply(String commentSlug, String replySlug, String toUserSlug, String toUserName) {
    }

    @Override
    public void onPraise(String pinglunId, boolean addPraise, Runnable runnable) {
    }

    @Override
    public void onSubmitVote(String voteId, List<String> options, VoteResultCallback c) {
    }

    @Override
    public void onList1Clicked() {
    }

    @Override
    public void onList2Clicked() {
    }

    @Override
    public void onHeaderViewShare(boolean disabled, OpenTypes shareType) {
        // A null share type returns before setShareParams, so no activity state changes.
        if (shareType == null)
            return;
        // The params are set before the share call, since each share method is given
        // activity.shareParams.
        activity.setShareParams();
        activity.isHeaderShare = true;
        // The disabled argument is not read. Any type other than the three listed still sets
        // shareParams and isHeaderShare but starts no share; for weixin_pyq the flags passed are
        // true, then false.
        if (OpenTypes.qzone == shareType)
            activity.shareToQQZone(activity.shareParams);
        else if (OpenTypes.weixin_pyq == shareType)
            activity.shareToWeixin(activity.shareParams, true, false);
        else if (OpenTypes.sina_weibo == shareType)
            activity.shareToWeibo(activity.shareParams);
    }
}
