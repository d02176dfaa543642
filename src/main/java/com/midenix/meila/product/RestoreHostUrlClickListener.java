/*
 * Developer-option click handler that, in debug builds, resets HostConfig to its default host and
 * confirms with a toast.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.Toast;

import com.midenix.meila.config.AppConfig;
import com.midenix.meila.api.HostConfig;

class RestoreHostUrlClickListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	RestoreHostUrlClickListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if(!AppConfig.isDebug())
		{
			Toast.makeText(activity.currentActivity, "操作失败,不是开发版本", Toast.LENGTH_SHORT).show();
		}
		else
		{
			HostConfig.setDefaultHostUrl();
			// The input is filled from HostConfig after the reset, so it shows whatever default
			// was applied.
			activity.hostInput.setText(HostConfig.getHostUrl());
			Toast.makeText(activity.currentActivity, "恢复成功...", Toast.LENGTH_SHORT).show();
		}
	}
}
