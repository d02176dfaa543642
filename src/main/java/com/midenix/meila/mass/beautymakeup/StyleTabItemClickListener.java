/*
 * On a tab click, moves the tab group's selection to the tapped position when tabGroup is not
 * null. It then always calls showTab with that position, so the content switches even without a
 * tab group.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.widget.MeilaTabGroup;

class StyleTabItemClickListener implements MeilaTabGroup.TabClickListener
{
    final BeautyMakeupStyleSelectActivity activity;

    StyleTabItemClickListener(BeautyMakeupStyleSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View parent, View v, int position)
    {
        if (activity.tabGroup != null)
            activity.tabGroup.switchTab(position);
        activity.showTab(position);
    }
}
