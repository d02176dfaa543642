/*
 * On auto-load, posts empty message 22 to the style activity's handler only while topicOffset is
 * above zero, so nothing is requested at offset zero.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.AutoLoadListView;

class StyleSelectLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
    final BeautyMakeupStyleSelectActivity activity;

    StyleSelectLoadMoreListener(BeautyMakeupStyleSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        if (activity.topicOffset > 0)
            activity.handler.sendEmptyMessage(22);
    }
}
