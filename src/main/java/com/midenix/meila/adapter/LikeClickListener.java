/*
 * Handles a tap on the big like icon of a video feed row by reporting the like to the adapter's
 * listener and then updating the item and the row at once, without waiting for any result.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

class LikeClickListener implements View.OnClickListener {
	final VideoFeedAdapter adapter;
	final VideoListItem item;
	final BaseActivityGroup activity;
	final VideoFeedAdapter.ViewHolder holder;

	LikeClickListener(VideoFeedAdapter adapter, VideoListItem item, BaseActivityGroup activity, VideoFeedAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// A false login check ends the click with nothing changed.
		boolean isLogin = adapter.menuHelper.checkUserLogin(null);
		if (!isLogin) return;

		// The tap is also ignored while the icon reports it is loading, or when the item has no
		// like info, so the count is never changed without a listener call.
		if (adapter.listener != null && item != null && item.like_info != null && ToastUtil.CheckConnectInternet(activity, activity)
				&& !holder.likeIconBig.isLoading()) {
			// The listener is called before the local flip, so it sees the item's state as it was
			// before this tap.
			adapter.listener.onLike(item);
			item.like_info.is_liked = !item.like_info.is_liked;
			// Example: 5 likes and not liked becomes liked with 6; liked with 1 becomes unliked
			// with 0.
			item.like_info.like_count = item.like_info.is_liked ? item.like_info.like_count + 1 : item.like_info.like_count - 1;

			holder.likeIconBig.setIsPraise(item.like_info.is_liked, true);
			// A count of zero shows the fixed text label instead of the digit 0.
			if (item.like_info.like_count != 0) {
				holder.likeCountBig.setText(String.valueOf(item.like_info.like_count));
			} else {
				holder.likeCountBig.setText("赞");
			}

		}
	}

}
