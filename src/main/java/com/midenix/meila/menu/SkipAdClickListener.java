/*
 * Marks the welcome ad as shown and sends MSG_SECOND, so GuideHandler's jump also counts the ad
 * click and opens its target.
 */
package com.midenix.meila.menu;

import android.view.View;

class SkipAdClickListener implements View.OnClickListener
{
	final GuideActivity activity;
	
	SkipAdClickListener(GuideActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.welcomeShown = true;
		
		activity.handler.sendEmptyMessage(activity.MSG_SECOND);
	}
}
