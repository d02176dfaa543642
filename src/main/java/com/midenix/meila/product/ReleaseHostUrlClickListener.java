/*
 * Developer-option click handler that, in debug builds, switches the app host to the release
 * address from AppConfig, shows it in the host input and confirms with a toast.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.Toast;

import com.midenix.meila.config.AppConfig;
import com.midenix.meila.api.HostConfig;

class ReleaseHostUrlClickListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	ReleaseHostUrlClickListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Non-debug builds get only the failure toast, and HostConfig is not touched.
		if(!AppConfig.isDebug())
		{
			Toast.makeText(activity.currentActivity, "操作失败,不是开发版本", Toast.LENGTH_SHORT).show();
		}
		else
		{
			String address= AppConfig.getReleaseHostUrl();
			HostConfig.setHostUrl(address);
			activity.hostInput.setText(address);
			Toast.makeText(activity.currentActivity, "线上地址设置成功...", Toast.LENGTH_SHORT).show();
		}
	}
}
