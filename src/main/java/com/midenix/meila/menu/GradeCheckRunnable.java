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
        LogUtil.d("MainActivity", "mGuideHolder.isGradeNeedShow()" + activity.interestPopGuide.isGradeNeedShow());
		// isGradeNeedShow reads prefs again here, after the log line above has already read them
		// once.
		if (activity.interestPopGuide.isGradeNeedShow()) {
			activity.showDafenDialog();
		}
	}
}
