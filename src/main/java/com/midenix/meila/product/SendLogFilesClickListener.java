/*
 * Developer-option click handler that hands off to the activity to send the log files.
 */
package com.midenix.meila.product;

import android.view.View;

class SendLogFilesClickListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	SendLogFilesClickListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.sendLogFiles();
	}
}
