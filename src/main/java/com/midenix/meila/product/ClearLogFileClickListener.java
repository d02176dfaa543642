/*
 * Developer-option click handler that hands off to the activity to clear the log file.
 */
package com.midenix.meila.product;

import android.view.View;

class ClearLogFileClickListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	ClearLogFileClickListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.clearLogFile();
	}
}
