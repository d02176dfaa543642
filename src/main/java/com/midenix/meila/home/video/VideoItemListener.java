/*
 * Forwards actions from video feed rows to VideoActivity. A tap opens the item, a follow tap goes
 * to followManager with the user's current status, and a like tap toggles the like through
 * videoRequest.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.adapter.VideoFeedAdapter;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoListItem;

class VideoItemListener implements VideoFeedAdapter.OnVideoActionListener{

	final VideoActivity activity;
	VideoItemListener(VideoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onVideoClickListener(VideoListItem object) {
		activity.doOnItemClick(object);
	}

	@Override
	public void onAtten(User user) {
		activity.followManager.doFollow(user.sns_status, user.slug, MeilaJump.JumpLabel.user.name(), new FollowCallback(this));
	}

	@Override
	public void onLike(VideoListItem item) {
		// The requested state is the inverse of the shown one, so an item already liked sends
		// false.
		activity.videoRequest.doPraise(item.slug, "video", 
				!item.like_info.is_liked, new PraiseCallback(this));
	}

}
