/*
 * Dialog key listener that runs the activity's back cleanup when a back-key press arrives while
 * cancelOnBack is set.
 */
package com.midenix.meila.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener
{
	final boolean cancelOnBack;
	final BaseFragmentActivityGroup activity;
	
	BackKeyListener(BaseFragmentActivityGroup activity, boolean cancelOnBack)
	{
		this.activity = activity;
		this.cancelOnBack = cancelOnBack;
	}
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean cancel = cancelOnBack && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
		
		if (cancel)
		{
			activity.onBackCleanup();
		}
		// Returning false leaves the key unconsumed, so the dialog still does its own back
		// handling after the cleanup.
		return false;
	}
}
