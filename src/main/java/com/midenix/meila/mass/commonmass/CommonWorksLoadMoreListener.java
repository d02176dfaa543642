/*
 * When the auto-loading list asks for more, posts message 0 to the activity's handler, but only
 * while offset is above 0. Nothing is posted when offset is 0 or negative.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.AutoLoadListView.OnAutoLoadListener;

class CommonWorksLoadMoreListener implements OnAutoLoadListener
{
    final CommonWorksActivity activity;

    CommonWorksLoadMoreListener(CommonWorksActivity pActivity)
    {
        activity = pActivity;
    }

    public void onload()
    {
        if(activity.offset > 0)
            activity.handler.sendEmptyMessage(0);
    }
}
