/*
 * Handles a share bar pick by building the photo's share link and passing it with a name to the
 * activity's doCopyLink. The chosen channel is not read, so every channel leads to the same copy
 * action.
 */
package com.midenix.meila.home.show;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

class BeautyShowShareCallback implements ShareBarItem.IShareBarCallBack
{

	BeautyShowShareCallback(BeautyShowActivity activity)
	{
		this.activity = activity;
    }

	@Override
	public void onCallBack(String channel) 
	{
		// If myShowPhoto is null this throws, since nothing here catches it. Example: slug abc
		// gives the share prefix joined with /show/photo/abc/.
		String url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix,"/show/photo/" + activity.myShowPhoto.slug +"/");
		String name = "星辰秀美照";
		if (!TextUtils.isEmpty(name))
		{
			name = "星辰秀美照";
		}
		else
		{
			name = "星辰";
		}
		// The name and the built url are the only things handed on; nothing is sent to a platform
		// here.
		activity.doCopyLink(name, url);
	}

	final BeautyShowActivity activity;
}
