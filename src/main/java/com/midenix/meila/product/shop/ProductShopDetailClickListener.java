/*
 * Routes clicks on the shop detail page by view id to the activity. The cases are back, two tab
 * buttons, the identify button (whose action depends on canIdentify), the recommender's profile,
 * the mall jump, the buy link opened in a web view, and sharing.
 */
package com.midenix.meila.product.shop;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.WebViewActivity;

class ProductShopDetailClickListener implements android.view.View.OnClickListener
{
	final ProductShopDetailActivity activity;
	ProductShopDetailClickListener(ProductShopDetailActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.left_iv:
			activity.back();
			break;
		case R.id.btn_type1:
			activity.setTabType(0);
			break;
		case R.id.btn_type2:
			activity.setTabType(1);
			break;
		case R.id.right_btn: //鉴定
			// canIdentify 0 opens the instruction page, 1 shows a toast that the same shop cannot
			// be recommended twice, and 2 opens the identify page for shopSlug; any other value
			// does nothing.
			if(activity.canIdentify==0)
				activity.startActivity(WebViewActivity.getStartActIntent(
								activity.currentActivity, "/channel/identify/intro/", "商家鉴定说明"));
			else if(activity.canIdentify==1)
				ToastUtil.displayToastCenter(activity.currentActivity, "抱歉，不能重复推荐同一商家");
			else if(activity.canIdentify==2)
				activity.startActivity(IdentifyProductShopActivity.getStartActIntent(activity.currentActivity, activity.shopSlug));
			break;
		case R.id.user_icon_iv:
		case R.id.identy_info_tv:
			// Opens the profile only when mall and recommender exist and User.isLocalUser is false
			// for the recommender's slug, so tapping one's own avatar does nothing.
			if(activity.mall!=null && activity.mall.recommender!=null && !User.isLocalUser(activity.mall.recommender.slug))
				activity.jumpToOtherUserInfoShow(activity.mall.recommender);
			break;
		case R.id.mall_info_parent_ll:
			// jump_data and jump_label of the loaded mall decide where MeilaJump sends the user.
			if(activity.mall!=null)
				MeilaJump.jump(activity.currentActivity, activity.mall.jump_data, activity.mall.jump_label);
			break;
		case R.id.buy_ll:
			if(activity.mall!=null && activity.mall.channel!=null)
			{
				// Builds a product name and share text from short_name and mobile_url. Any
				// exception here is only logged, and the web page below still opens.
				try
				{
					String name = "";
					if(activity.mall.product!=null)
					{
						if(!TextUtils.isEmpty(activity.mall.product.short_name))
							name = activity.mall.product.short_name;
					}
					String shareMessage = null;
					if(!TextUtils.isEmpty(activity.mall.mobile_url))
						shareMessage = name + " : " + activity.mall.mobile_url;
				}
				catch(Exception e)
				{
					LogUtil.e(activity.logTag, e.getMessage());
				}
				// Opens mall.mobile_url in the in-app web view, titled with the channel name; the
				// channel was checked for null above.
				activity.startActivity(
								WebViewActivity.getStartActIntent(
										activity.currentActivity, activity.mall.mobile_url, activity.mall.channel.name));
			}
			break;
		case R.id.right1:
			activity.doShare();
			break;
		}
	}
}
