/*
 * Tab observer that scrolls the classify content list back to its first item when its tab is
 * tapped again.
 */
package com.midenix.meila.product;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;

class ClassifyTabClickListener implements MainActivity.TabClickObserver
{
	final ClassifyActivity activity;

	ClassifyTabClickListener(ClassifyActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onTabClicked(int clickTabIndex, int currentTabIndex)
	{
        // Acts only when tab 1 is tapped while tab 1 is already current; a plain switch between
        // tabs does nothing.
        if(clickTabIndex == 1 && clickTabIndex == currentTabIndex)
        {
            try {
                activity.contentListView.setSelection(0);
            } catch (Exception e) {
                LogUtil.e(activity.tag, e);
            }
        }
	}
}
