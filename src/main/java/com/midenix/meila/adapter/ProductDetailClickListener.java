/*
 * Handles taps on the product image and the ranking views of a product detail footer, reading the
 * product and activity from the ProductDetailFooterAdapter it was built with. An image tap turns
 * each non-null image URL into an ImageTask and opens the viewer at index 0. A ranking tap follows
 * the first top_info entry's jump data. Each statistics call is wrapped in try/catch, so a logging
 * failure is only logged and navigation still happens.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ProductTopInfo;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;

class ProductDetailClickListener implements View.OnClickListener
{

	final ProductDetailFooterAdapter host;

	ProductDetailClickListener(ProductDetailFooterAdapter adapter)
	{
		host = adapter;
	}

	@Override
	public void onClick(View v)
	{

		switch(v.getId())
		{
			case R.id.product_detail_img:
				ArrayList<ImageTask> list = new ArrayList<ImageTask>();
				if(host.product.imgs != null)
				{
					if(host.product.imgs.size() > 0)
					{
						for(ImgItem imgItem : host.product.imgs)
						{
							if(imgItem != null)
							{
								list.add(ImageTask.makeFromUrl(imgItem.img, null));
							}
						}
					}
				}

				try
				{
					StatFunctions.log_click_productdetailv5_img(host.product != null ? host.product.slug : "");
				}
				catch(Exception e)
				{
					LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
				}

				host.activity.jumpToShowBigImgsActivity(list, 0, false);

				break;
			case R.id.ll_top:
			case R.id.tv_top_title:
			case R.id.tv_top_rank:
			case R.id.tv_top_desc:

				// The ranking views share one branch; nothing happens without a non-null first
				// top_info entry.
				if(host.product.top_info != null && host.product.top_info.size() > 0)
				{
					ProductTopInfo productTopInfo = host.product.top_info.get(0);
					if(productTopInfo != null)
					{
						try
						{
							StatFunctions.log_click_productdetailv4_ranklist("2");
						}
						catch(Exception e)
						{
							LogUtil.e("MultiplicityBaseAdapter", e.getMessage());
						}
						MeilaJump.jump(host.activity, productTopInfo.jump_data, productTopInfo.jump_label);
					}
				}
				break;
		}
	}
}
