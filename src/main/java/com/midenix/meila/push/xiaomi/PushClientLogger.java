/*
 * Writes Xiaomi push SDK log lines to android.util.Log at debug level under the "PushClient" tag
 * and ignores setTag; PushClient's static initializer constructs one.
 */
package com.midenix.meila.push.xiaomi;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

final class PushClientLogger implements LoggerInterface {
	@Override
	public void setTag(String tag)
	{	
	}	
	

	@Override
	public void log(String log, Throwable t) {
		Log.d("PushClient", log, t);
		
	}
	@Override
	public void log(String log) {
		Log.d("PushClient", log);
		
	}
}
