/*
 * Developer-option click handler that, in debug builds, empties the host address input and shows a
 * toast; HostConfig itself is not changed.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.Toast;

import com.midenix.meila.config.AppConfig;

class ClearHostUrlClickListener implements View.OnClickListener
{
	final DeveloperOptionActivity activity;

	ClearHostUrlClickListener(DeveloperOptionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Outside debug builds only a failure toast is shown.
		if(!AppConfig.isDebug())
		{
			Toast.makeText(activity.currentActivity, "操作失败,不是开发版本", Toast.LENGTH_SHORT).show();
		}
		else
		{
			activity.hostInput.setText("");
			Toast.makeText(activity.currentActivity, "清除成功...", Toast.LENGTH_SHORT).show();
		}
	}
}
