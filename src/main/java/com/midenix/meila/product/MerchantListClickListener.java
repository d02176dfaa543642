/*
 * Click handler for the merchant list screen. The left icon goes back. The right button opens
 * either the shop recommendation screen for the product or a web page with the recommendation
 * rules.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.product.shop.RecommendProductShopActivity;
import com.midenix.meila.webView.WebViewActivity;

class MerchantListClickListener implements View.OnClickListener
{
	final MerchantListActivity activity;

	MerchantListClickListener(MerchantListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_iv:
			{
				activity.back();
				break;
			}
			case R.id.right_btn:
			{
				// With no product, or one whose can_recomand is false, the rules page opens
				// instead and the method returns early.
				if(activity.product == null || !activity.product.can_recomand)
				{
				    Intent intent= WebViewActivity.getStartActIntent(activity.currentActivity, "/channel/recommend/intro/", "推荐规则");
                    activity.startActivity(intent);
				    return;
				}
				Intent intent= RecommendProductShopActivity.getStartActIntent(activity.currentActivity, activity.product);
				activity.startActivity(intent);
				break;
			}
			default:
				break;
		}
	}
}
