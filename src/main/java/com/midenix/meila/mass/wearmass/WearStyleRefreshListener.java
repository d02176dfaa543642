/*
 * Turns the style list's pull gestures into tag fetches. Refresh resets offset to 0 and posts
 * message 23, which also clears tagList when the page arrives.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.stickylistheaders.WListView;

class WearStyleRefreshListener implements WListView.StickyRefreshListener
{

    final WearStyleActivity activity;

    WearStyleRefreshListener(WearStyleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // offset must be reset before the message is posted, because the fetch reads offset when
        // it builds the request.
        activity.offset = 0;
        activity.handler.sendEmptyMessage(23);
    }

    @Override
    public void onLoadMore()
    {
        // 已有分页数据时才加载更多
        if (activity.offset > 0)
            activity.handler.sendEmptyMessage(23);
    }

}
