/*
 * Share-bar callback that copies a link to the loaded product through doCopyLink, using the
 * product's short name as the title when it has one.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

class ProductDetailShareCallback implements ShareBarItem.IShareBarCallBack
{
	final ProductDetailActivity activity;

	ProductDetailShareCallback( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onCallBack(String flag)
	{
		// product is null until the detail has loaded; nothing is copied then.
		if ( this.activity.product == null )
			return;
		// The URL joins the configured share prefix with the product's share_url; the title falls
		// back to a fixed name when getShortName is empty.
		String url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, activity.product.share_url);
		String title = "美啦";
		if ( !TextUtils.isEmpty(activity.product.getShortName()) )
			title = this.activity.product.getShortName();
		activity.doCopyLink(title, url);
	}
}
