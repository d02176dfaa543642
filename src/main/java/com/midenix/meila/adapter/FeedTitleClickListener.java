/*
 * Handles a tap on a feed row's title by passing the feed's jump_data and jump_label to
 * MeilaJump.jump; the adapter attaches it only when the title is non-empty.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.FeedInHomepage;
import com.midenix.meila.bean.MeilaJump;

class FeedTitleClickListener implements View.OnClickListener
{
    final HomepageFeedAdapter adapter;
    final FeedInHomepage item;

    FeedTitleClickListener(HomepageFeedAdapter adapter, FeedInHomepage item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        MeilaJump.jump(adapter.activity, item.feed.jump_data, item.feed.jump_label);
    }
}
