/*
 * Shows the rating dialog on the main activity when the guide holder's grade check says it is due,
 * after logging that check's result.
 */
package com.midenix.meila.menu;

import com.midenix.meila.util.LogUtil;

class GradeCheckRunnable implements Runnable
{
	final MainActivity activity;
	GradeCheckRunnable(MainActivity mainActivity){
		activity = mainActivity;
	}
	@Override
	public void run()
	{
        LogUtil.d("MainActivity", "mGuideHolder.isGradeNeedShow()" + activity.guideHolder.isGradeNeedShow());
		if (activity.guideHolder.isGradeNeedShow()) {
			activity.showDafenDialog();
		}
	}
}
