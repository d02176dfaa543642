/*
 * Pull-to-refresh callback that sends message 1002 to the activity's handler. When the list view
 * reports mode 1, it first resets searchOffset to zero so the handler sees a zero offset.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.widget.PullToRefreshBase;

class ProductLabelRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{
    final ProductLabelActivity activity;

    ProductLabelRefreshListener(ProductLabelActivity activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
        if(activity.topicTagListView.getCurrentMode() == 1)
            activity.searchOffset = 0;
        activity.messageHandler.sendEmptyMessage(1002);
    }
}
