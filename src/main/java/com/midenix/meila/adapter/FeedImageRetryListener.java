/*
 * Retries the feed image for one row when its loading view's refresh fires, rerunning the
 * adapter's loadFeedImage on the holder's image and loading views for the same item.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.FeedInHomepage;

class FeedImageRetryListener implements View.OnClickListener
{
    final HomepageFeedAdapter adapter;
    final HomepageFeedAdapter.FeedViewHolder holder;
    final FeedInHomepage item;

    FeedImageRetryListener(HomepageFeedAdapter adapter, HomepageFeedAdapter.FeedViewHolder holder, FeedInHomepage item)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        adapter.loadFeedImage(holder.imageView, holder.loadingView, item);
    }
}
