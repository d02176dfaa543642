/*
 * Toggles the like on a video item when tapped. It needs a logged-in user, a listener, like info,
 * a network connection and a big like icon that is not loading. It then calls the listener's
 * onLike and updates the item's liked flag and count, plus the small icon and count text, in
 * place.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.BaseActivityGroup;

class VideoLikeClickListener implements View.OnClickListener {
    final VideoFeedAdapter adapter;
    final BaseActivityGroup activity;
    final VideoListItem item;
    final VideoFeedAdapter.ViewHolder holder;

    VideoLikeClickListener(VideoFeedAdapter adapter, VideoListItem item, BaseActivityGroup ac, VideoFeedAdapter.ViewHolder holder){
        this.adapter = adapter;
        this.item = item;
        this.activity = ac;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When the user is not logged in the tap stops here.
        boolean isLogin = adapter.menuHelper.checkUserLogin(null);
        if (!isLogin)
            return;
        if (adapter.listener != null && item != null && item.like_info != null) {
            boolean canQuery = com.midenix.meila.util.ToastUtil.CheckConnectInternet(activity, activity);
            if (canQuery && !holder.likeIconBig.isLoading()) {
                // onLike runs before the local toggle, so it sees the item's previous liked state.
                adapter.listener.onLike(item);
                item.like_info.is_liked = !item.like_info.is_liked;
                item.like_info.like_count = item.like_info.is_liked ? item.like_info.like_count + 1
                        : item.like_info.like_count - 1;

                holder.likeIconSmall.setIsPraise(item.like_info.is_liked, true);
                // A zero count shows the word 赞 instead of the number.
                if (item.like_info.like_count != 0) {
                    holder.likeCountSmall.setText(String.valueOf(item.like_info.like_count));
                } else {
                    holder.likeCountSmall.setText("赞");
                }
            }
        }
    }
}
