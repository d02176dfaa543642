/*
 * Developer-option click handler that, in debug builds, switches the app host to the development
 * address from AppConfig, writes it into the host input and shows a toast.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.Toast;

import com.midenix.meila.config.AppConfig;
import com.midenix.meila.api.HostConfig;

class DevHostUrlClickListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	DevHostUrlClickListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Non-debug builds get only a failure toast, and the host is left unchanged.
		if(!AppConfig.isDebug())
		{
			Toast.makeText(activity.currentActivity, "操作失败,不是开发版本", Toast.LENGTH_SHORT).show();
		}
		else
		{
			String address= AppConfig.getDevHostUrl();
			HostConfig.setHostUrl(address);
			activity.hostInput.setText(address);
			Toast.makeText(activity.currentActivity, "测试地址设置成功...", Toast.LENGTH_SHORT).show();
		}
	}
}
