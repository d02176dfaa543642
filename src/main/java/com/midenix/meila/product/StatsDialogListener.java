/*
 * Dialog confirmation handler that flips statistics reporting: it closes reporting when it was on
 * and opens it when off, then updates the state label to match.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

import com.midenix.meila.config.AppConfig;

class StatsDialogListener implements DialogInterface.OnClickListener
{
	final DeveloperOptionActivity activity;
	/**
	 * The state captured when the listener was built; it is not read again on click.
	 */
	final boolean enabled;

	StatsDialogListener(DeveloperOptionActivity activity, boolean enabled)
	{
		super();
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
    public void onClick(DialogInterface dialog, int which)
    {
		if(enabled)
		{
			// 原来是打开的, 现在点击就是关闭
			AppConfig.closeStats();
			activity.statsStateText.setText("");
		}
		else
		{
			// 原来是关闭的, 现在点击就是打开
			AppConfig.openStats();
			activity.statsStateText.setText("统计上报已打开");
		}
    }
}
