/*
 * Copy-link callback for the multiple-list share bar: it joins the share URL to the share prefix
 * and passes it with a title to doCopyLink.
 */
package com.midenix.meila.product.classifylist;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ShareItem;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

class MultipleListShareCallback implements ShareBarItem.IShareBarCallBack
{
	final MeilaMultipleListActivity activity;
	MultipleListShareCallback(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCallBack(String type)
	{
		if(activity.dataUnit != null && activity.dataUnit.share != null)
		{
			ShareItem share = activity.dataUnit.share;
			String url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, share.url);
			// The title falls back to "Glimmer" when the share title is empty; without dataUnit or
			// its share, the callback does nothing.
			String title = "Glimmer";
			if (!TextUtils.isEmpty(share.title))
				title = share.title;
			activity.doCopyLink(title, url);
		}
	}
}
