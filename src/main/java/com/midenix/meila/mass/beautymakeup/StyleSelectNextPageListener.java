/*
 * On auto-load, asks the activity for more data on currentTab by calling requestTabData with
 * false, where the pull-refresh listener passes true.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.AutoLoadListView;

class StyleSelectNextPageListener implements AutoLoadListView.OnAutoLoadListener
{
    final BeautyMakeupStyleSelectActivity activity;

    StyleSelectNextPageListener(BeautyMakeupStyleSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        activity.requestTabData(activity.currentTab, false);
    }
}
