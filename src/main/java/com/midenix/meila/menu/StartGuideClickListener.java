/*
 * Forwards a click to activity.start with false as its argument.
 */
package com.midenix.meila.menu;

import android.view.View;

class StartGuideClickListener implements View.OnClickListener
{
	final GuideActivity activity;
	
	StartGuideClickListener(GuideActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.start(false);
	}
}
