/*
 * Pull-to-refresh callback that always sends message 0 to the select-tag activity's handler,
 * without resetting any state.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.widget.PullToRefreshBase;

class SelectTagRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{
    final SelectTagActivity activity;

    SelectTagRefreshListener(SelectTagActivity activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
        activity.handler.sendEmptyMessage(0);
    }
}
