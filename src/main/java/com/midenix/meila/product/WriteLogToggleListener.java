/*
 * Click handler that asks the activity to confirm turning local log writing on or off.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.config.AppConfig;

class WriteLogToggleListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	WriteLogToggleListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Log writing counts as on only in debug builds, so non-debug builds always pass false.
		activity.confirmLogSwitch(AppConfig.isDebug() && AppConfig.isWriteLocalLog());
	}
}
