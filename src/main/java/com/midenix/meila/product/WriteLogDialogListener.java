/*
 * Dialog confirmation handler that flips local log writing: it closes it when it was on and opens
 * it when off, then updates the log state label to match.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

import com.midenix.meila.config.AppConfig;

class WriteLogDialogListener implements DialogInterface.OnClickListener
{
	final DeveloperOptionActivity activity;
	/**
	 * The state captured when the listener was built; it is not read again on click.
	 */
	final boolean enabled;

	WriteLogDialogListener(DeveloperOptionActivity activity, boolean enabled)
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
			AppConfig.closeWriteLog();
			activity.logStateText.setText("");
		}
		else
		{
			// 原来是关闭的, 现在点击就是打开
			AppConfig.openWriteLog();
			activity.logStateText.setText("log系统已打开");
		}
    }
}
