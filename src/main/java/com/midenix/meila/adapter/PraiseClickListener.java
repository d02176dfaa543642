/*
 * Handles taps on a topic row's praise area by sending the praise request through the adapter and
 * updating the topic and the row at once, without waiting for the server. It acts only when the
 * user is logged in, the topic has like info, the network check passes and the praise view is not
 * loading.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.util.ToastUtil;

class PraiseClickListener implements View.OnClickListener {
    TopicFeedAdapter owner;
    Topic vtalk;
    Activity activity;
    TopicFeedAdapter.TopicViewHolder holder;

    PraiseClickListener(TopicFeedAdapter owner, Topic vtalk, Activity activity, TopicFeedAdapter.TopicViewHolder holder) {
        this.owner = owner;
        this.vtalk = vtalk;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.loginChecker.checkUserLogin(null)) {
            if (vtalk.like_info != null && ToastUtil.CheckConnectInternet(activity, activity)) {
                if (!holder.praiseView.isLoading()) {
                    // doPraise runs before the flip, so it sends the new state: with is_liked
                    // false and like_count 4, the request asks for true and the row then shows 5.
                    owner.doPraise(vtalk);
                    vtalk.like_info.isPraising = false;
                    vtalk.like_info.is_liked = !vtalk.like_info.is_liked;
                    vtalk.like_info.like_count = vtalk.like_info.is_liked ? vtalk.like_info.like_count + 1 : vtalk.like_info.like_count - 1;
                    holder.praiseView.setIsPraise(vtalk.like_info.is_liked, true);
                    if (vtalk.like_info.like_count != 0) {
                        holder.praiseCountView.setText(String.valueOf(vtalk.like_info.like_count));
                    } else {
                        holder.praiseCountView.setText("赞");
                    }
                }
            }
        }
    }
}
