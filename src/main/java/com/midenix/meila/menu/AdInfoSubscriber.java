/*
 * Receives AdInfo values from an RxJava stream and hands each non-null one to the guide activity's
 * cache, logging it; completion and errors are ignored.
 */
package com.midenix.meila.menu;

import com.midenix.meila.bean.AdInfo;
import com.midenix.meila.util.LogUtil;

import rx.Subscriber;

class AdInfoSubscriber extends Subscriber<AdInfo>
{
	final GuideActivity activity;
	
	AdInfoSubscriber(GuideActivity activity)
	{
		this.activity = activity;
	}
	public void onCompleted()
	{
	}
	public void onError(Throwable e)
	{
	}
	public void onNext(AdInfo adInfo)
	{
		if (adInfo != null)
		{
			activity.cacheAdInfo(adInfo);
			
			LogUtil.i("GuideActivity", "onNext: " + adInfo.toString());
		}
	}
}
