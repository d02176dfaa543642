/*
 * Adapter callbacks for the topic detail list in which only header sharing does any work: every
 * long-click method returns false and every other event method has an empty body.
 * onHeaderViewShare fills the activity's share parameters, sets shareCompleted and picks
 * shareToQQZone, shareToWeixin or shareToWeibo by the OpenTypes value.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.callback.VoteResultCallback;
import com.midenix.meila.bean.User;
import com.midenix.meila.openplatform.bean.OpenTypes;

import java.util.List;

class TopicDetailCallbacks implements BaseTopicDetailAdapter.TopicDetailCallback {
    private final TopicDetailActivity activity;

    TopicDetailCallbacks(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onHuatiLongClick(final String text, final String topicSlug, final String userSlug) {
        return false;
    }

    @Override
    public boolean onPinglunLongClick(final String content, final String commentSlug, final String userSlug, boolean isTop, boolean isLouzhu) {
        return false;
    }

    @Override
    public void onDelPinglun(String id) {}

    @Override
    public boolean onHuifuLongClick(final String content, final String replySlug, final String commentSlug, final String userSlug) {
        return false;
    }

    @Override
    public void onZhiding(String pinglunId, boolean zhidingState, final Runnable runnable) {}

    @Override
    public void onUserClicked(User user) {}

    @Override
    public void onBgClicked() {}

    @Override
    public void onJumpClicked() {}

    @Override
    public void onReply(String commentSlug, String replySlug, String toUserSlug, String toUserName) {}

    @Override
    public void onPraise(String pinglunId, boolean addPraise, final Runnable runnable) {}

    @Override
    public void onSubmitVote(String voteId, List<String> options, VoteResultCallback c) {}

    @Override
    public void onList1Clicked() {}

    @Override
    public void onList2Clicked() {}

    @Override
    public void onHeaderViewShare(boolean disabled, OpenTypes share_type) {
        // A null share_type does nothing, not even setShareParams.
        if (share_type != null) {
            // Must run before any share call, since each one is handed activity.shareParams.
            activity.setShareParams();
            activity.shareCompleted = true;
            // Types are matched by enum name; a type other than these three only sets the params
            // and shareCompleted.
            if (OpenTypes.qzone.name().equals(share_type.name())) { // 分享到qq空间
                activity.shareToQQZone(activity.shareParams);
            } else if (OpenTypes.weixin_pyq.name().equals(share_type.name())) { // 分享到微信朋友圈
                activity.shareToWeixin(activity.shareParams, true, false);
            } else if (OpenTypes.sina_weibo.name().equals(share_type.name())) { // 分享到新浪微博
                activity.shareToWeibo(activity.shareParams);
            }
        }
    }
}
