/*
 * The retry button reruns the pull-refresh path by calling the activity's refreshListener
 * directly.
 */
package com.midenix.meila.product;

import android.view.View;

class ClassifyRetryClickListener implements View.OnClickListener
{
	final ClassifyActivity activity;
	ClassifyRetryClickListener(ClassifyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.refreshListener.onRefresh();
	}
}
