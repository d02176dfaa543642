/*
 * Retry handler for the multiple-list banner: on click it reloads the bound banner image into the
 * activity's banner view and loading indicator.
 */
package com.midenix.meila.product.classifylist;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.ImgItem;

class MultipleListBannerClickListener implements View.OnClickListener
{
	final MeilaMultipleListActivity activity;
	final ImgItem item;
	
	MultipleListBannerClickListener(MeilaMultipleListActivity activity, ImgItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(View v)
	{
		// An empty image URL makes the click do nothing.
		if(!TextUtils.isEmpty(item.img))
		{
			activity.loadBannerImage(activity.bannerImageView, activity.bannerLoading, item);
		}
	}
}
