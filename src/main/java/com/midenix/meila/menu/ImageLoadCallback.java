/*
 * Callback for the launch-ad image. It acts only if the image arrives while
 * activity.MSG_WELCOME_END is still queued. It then cancels that timeout, shows the bitmap, starts
 * the countdown and the skip layout, reports the impression, and stages removal of the saved ad
 * keys.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.AdReportUtil;
import com.midenix.meila.util.LogUtil;

class ImageLoadCallback implements BitmapCoder.ImageCallback
{
	final GuideActivity activity;
	
	ImageLoadCallback(GuideActivity activity)
	{
		this.activity = activity;
	}
	public void imageLoad(View view, Bitmap bm, String imageUrl)
	{
		LogUtil.i("GuideActivity", "imageLoad: " + imageUrl);
		
		// An image that arrives after the timeout message has fired is ignored.
		if ((view != null) && activity.handler.hasMessages(activity.MSG_WELCOME_END))
		{
			activity.handler.removeMessages(activity.MSG_WELCOME_END);
			
			LogUtil.i("GuideActivity", "imageLoad: 广告加载成功");
			
			((ImageView)view).setImageBitmap(bm);
			
			activity.countdown = activity.adDetail.refresh_interval;
			
			activity.updateCountdown();
			
			// countdown is in seconds. Example: refresh_interval 3 sends MSG_START after 3 × 1000
			// + 600 = 3,600 ms.
			activity.handler.sendEmptyMessageDelayed(activity.MSG_START, activity.countdown * 1000 + 600);
			
			activity.welcomeSkipLayout.setVisibility(View.VISIBLE);
			
			activity.adDetail = AdReportUtil.startAdShowReportTask(activity.adDetail);
			
			activity.prefsEditor.remove("key_sp_ad_json");
			activity.prefsEditor.remove("key_sp_ad_time");
		}
	}
}
