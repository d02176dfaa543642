/*
 * Image-load callback for the guide ad that shows the loaded bitmap, records an ad impression and
 * removes the cached ad entries from the preferences editor.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.AdReportUtil;
import com.midenix.meila.util.LogUtil;

class AdImageLoadListener implements BitmapCoder.ImageCallback
{
	final GuideHandler host;
	AdImageLoadListener(GuideHandler guideHandler)
	{
		host = guideHandler;
	}
	@Override
	public void imageLoad(View view, Bitmap cachedBitmap, String url) {
		LogUtil.i("GuideActivity", "imageLoad: " + url);
		// A null view means nothing is shown, so no impression is reported and the cached ad keys
		// stay.
		if(view != null){
			LogUtil.i("GuideActivity", "imageLoad: 广告加载成功");
			ImageView iv = (ImageView) view;
            iv.setImageBitmap(cachedBitmap);
			host.activity.adDetail = AdReportUtil.startAdShowReportTask(host.activity.adDetail);	// 统计广告展示量
            
            host.activity.prefsEditor.remove("key_sp_ad_json");
			host.activity.prefsEditor.remove("key_sp_ad_time");
		}
	}
}
