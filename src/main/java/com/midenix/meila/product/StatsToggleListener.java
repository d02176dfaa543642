/*
 * Click handler that asks the activity to confirm a statistics switch, passing whether reporting
 * is open now.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.config.AppConfig;

class StatsToggleListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	StatsToggleListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.confirmStatsSwitch(AppConfig.isStatsOpen());
	}
}
