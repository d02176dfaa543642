/*
 * On auto-load, posts empty message 22 to the jump activity's handler only when pageIndex is above
 * zero; at zero the load request is ignored.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.AutoLoadListView;

class StyleSelectJumpLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
    final BeautyMakeupStyleSelectJumpActivity activity;

    StyleSelectJumpLoadMoreListener(BeautyMakeupStyleSelectJumpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        if (activity.pageIndex > 0)
            activity.handler.sendEmptyMessage(22);
    }
}
