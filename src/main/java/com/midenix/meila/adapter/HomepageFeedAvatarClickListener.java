/*
 * Click listener for a feed entry's avatar. It sends the adapter's activity to wherever the entry
 * user's jump data and label point, through MeilaJump.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.FeedInHomepage;
import com.midenix.meila.bean.MeilaJump;

/**
 * Opens the user's jump target from the avatar; set only when the entry has a user.
 */
class HomepageFeedAvatarClickListener implements View.OnClickListener
{
    final HomepageFeedAdapter adapter;
    final FeedInHomepage item;

    HomepageFeedAvatarClickListener(HomepageFeedAdapter adapter, FeedInHomepage item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        MeilaJump.jump(adapter.activity, item.user.jump_data, item.user.jump_label);
    }
}
