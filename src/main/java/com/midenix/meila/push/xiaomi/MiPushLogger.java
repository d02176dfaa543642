/*
 * Adapts the Xiaomi push SDK's LoggerInterface so that SDK log lines, with or without a throwable,
 * go to LogUtil.d under the "PushClientMi" tag; setTag ignores its argument.
 */
package com.midenix.meila.push.xiaomi;

import com.midenix.meila.util.LogUtil;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

class MiPushLogger implements LoggerInterface {
	
	final MiPushManager manager;

	@Override
	public void setTag(String tag)
	{	
	}	
	

	@Override
	public void log(String log, Throwable t) {
		LogUtil.d("PushClientMi", log, t);
		
	}
	@Override
	public void log(String log) {
		LogUtil.d("PushClientMi", log);
		
	}
	
	MiPushLogger(MiPushManager manager)
	{
		super();
		this.manager = manager;
	}
}
