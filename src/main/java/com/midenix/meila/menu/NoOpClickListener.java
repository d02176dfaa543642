/*
 * Click listener whose onClick does nothing; it holds the activity but never reads it.
 */
package com.midenix.meila.menu;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
	final GuideActivity activity;

	NoOpClickListener(GuideActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
	}
}
