/*
 * Developer-option click handler that, in debug builds, stores the host address typed in the input
 * as the app host, with a toast for success or failure.
 */
package com.midenix.meila.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.midenix.meila.config.AppConfig;
import com.midenix.meila.api.HostConfig;

class SetHostUrlClickListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	SetHostUrlClickListener(DeveloperOptionActivity activity)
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
			// An empty input is refused with a failure toast; non-empty text is stored as typed,
			// with no format check.
			if(!TextUtils.isEmpty(activity.hostInput.getText()))
			{
				HostConfig.setHostUrl(activity.hostInput.getText().toString());
				Toast.makeText(activity.currentActivity, "设置成功...", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(activity.currentActivity, "设置失败...", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
