/*
 * Handles a tap on a feed row's content area by passing the feed's jump_data and jump_label to
 * MeilaJump.jump with the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.FeedInHomepage;
import com.midenix.meila.bean.MeilaJump;

class FeedJumpClickListener implements View.OnClickListener
{
    final HomepageFeedAdapter adapter;
    final FeedInHomepage item;

    FeedJumpClickListener(HomepageFeedAdapter adapter, FeedInHomepage item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // Any exception from the jump, including one from a null feed, is caught and dropped, so
        // the tap does nothing.
        try
        {
            MeilaJump.jump(adapter.activity, item.feed.jump_data, item.feed.jump_label);
        }
        catch (Exception e)
        {
        }
    }
}
