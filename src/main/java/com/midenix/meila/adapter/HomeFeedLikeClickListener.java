/*
 * Click listener for the like button of one home-page feed entry. After the login, listener and
 * network checks pass, it notifies the adapter's listener. It then flips the entry's like flag and
 * count locally and updates the praise view and count text through the holder captured at bind
 * time, without waiting for any reply.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.util.ToastUtil;

class HomeFeedLikeClickListener implements View.OnClickListener{
    final HomePageFeedListAdapter adapter;
    final Activity activity;
    final HomePageFeedListAdapter.ViewHolder holder;
    final FeedDataInHomepage homepage;
    HomeFeedLikeClickListener(HomePageFeedListAdapter parent, Activity aty,
            HomePageFeedListAdapter.ViewHolder holder, FeedDataInHomepage data) {
        adapter = parent;
        activity = aty;
        this.holder = holder;
        homepage = data;
    }

    @Override
    public void onClick(View view) {
        // Not logged in, no listener or no network: the tap is dropped without changing like
        // state.
        if (!adapter.menuHelper.checkUserLogin(null)) {
            return;
        }
        if (adapter.listener == null) {
            return;
        }
        // The activity is passed as both arguments; a false result ends the click with no change.
        if (ToastUtil.CheckConnectInternet(activity, activity)) {
            // Ignores taps while the praise animation is still loading, so one gesture cannot
            // toggle twice.
            if (holder.praiseView.isLoading()) {
                return;
            }
            // 状态改变
            adapter.listener.onAddLike(homepage);
            // onAddLike receives the entry before is_like flips, so the listener sees the state
            // from before this tap; isPraising is cleared on every accepted tap.
            homepage
                    .isPraising = false;
            // The like is flipped locally right away, e.g. 5 likes becomes 6 on like and 4 on
            // unlike.
            homepage.is_like = !homepage.is_like;
            homepage.like_count = ((homepage
                    .is_like) ? homepage.like_count
                    + 1 : homepage.like_count - 1);

            holder.praiseView.setIsPraise(homepage
                    .is_like, true);
            // A count of zero shows the label "赞" instead of the number.
            if (homepage.like_count != 0) {
                holder.praiseCount.setText(String.valueOf(homepage.like_count));
            } else {
                holder.praiseCount.setText("赞");
            }

        }
    }
}
