/*
 * Registers one broadcast receiver for the close-system-dialogs broadcast and maps its reason
 * extra to the callback: homekey to a press, recentapps to a long press. startWatch and stopWatch
 * pair up, and the receiver field guards against registering or unregistering twice.
 */
package com.midenix.meila.push.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its callback when the user presses or long-presses the home key, from the system's
 * "close system dialogs" broadcast and its reason.
 */
public class HomeWatcher
{
	public interface HomeKeyCallback
	{
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final Context context;
	private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private HomeKeyCallback callback;
	private BroadcastReceiver receiver;

	public HomeWatcher(Context context)
	{
		this.context = context;
	}

	public void setOnHomePressedListener(HomeKeyCallback callback)
	{
		this.callback = callback;
	}

	public void startWatch()
	{
		if (receiver == null)
		{
			receiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context c, Intent intent)
				{
					String reason = intent.getStringExtra("reason");
					// Broadcasts without a reason, or arriving before a callback is set, are
					// ignored; other reasons do nothing.
					if (callback == null || reason == null)
					{
						return;
					}
					if ("homekey".equals(reason))
					{
						callback.onHomePressed();
					}
					else if ("recentapps".equals(reason))
					{
						callback.onHomeLongPressed();
					}
				}
			};
			context.registerReceiver(receiver, filter);
		}
	}

	public void stopWatch()
	{
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);
			// Clearing the field lets a later startWatch register a fresh receiver.
			receiver = null;
		}
	}
}
