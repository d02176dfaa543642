/*
 * Auto-load callback that sends message 0 to the select-tag activity's handler, the same message
 * that the refresh and text-change paths send.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.widget.AutoLoadListView;

class SelectTagLoadMoreListener
    implements AutoLoadListView.OnAutoLoadListener
{
    final SelectTagActivity activity;

    SelectTagLoadMoreListener(SelectTagActivity activity)
    {
        this.activity = activity;
    }

    public void onload()
    {
        activity.handler.sendEmptyMessage(0);
    }
}
