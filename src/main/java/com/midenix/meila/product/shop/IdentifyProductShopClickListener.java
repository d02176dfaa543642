/*
 * Dispatches clicks on the identify-shop page by view id to the activity. The cases are leaving
 * the page (with a confirmation when input would be lost), switching between the two tabs,
 * toggling publish-to-mass, opening the instruction web page, and publishing.
 */
package com.midenix.meila.product.shop;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.webView.WebViewActivity;

class IdentifyProductShopClickListener implements View.OnClickListener
{
	final IdentifyProductShopActivity activity;
	IdentifyProductShopClickListener(IdentifyProductShopActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_iv:
				// Leaving at once is allowed only when the reason text is empty and no image was
				// added. Otherwise a dialog asks first: ConfirmBackListener then calls back(), and
				// CancelDialogListener does nothing.
				if(TextUtils.isEmpty(activity.reasonEt.getText().toString())&&(activity.imageTasks==null||activity.imageTasks.size()<=0))
					activity.back();
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity.currentActivity);
					builder.setTitle("确定取消本次操作吗？");
					builder.setNeutralButton("确定", new ConfirmBackListener(this));
					builder.setNegativeButton("取消", new CancelDialogListener(this));
					builder.show();
				}
				break;
			case R.id.recommend_parrent:
				activity.switchTab(0);
				break;
			case R.id.no_recommend_parrent:
				activity.switchTab(1);
				break;
			case R.id.rl_add_to_mass:
				activity.selectPublishToMass();
				break;
			case R.id.ll_instruction:
				// Opens the same instruction path and title as the identify button on the shop
				// detail page.
				activity.startActivity(WebViewActivity.getStartActIntent(
								activity.currentActivity, "/channel/identify/intro/", "商家鉴定说明"));
				break;
			case R.id.right_btn:
				activity.validateAndPublish();
				break;
		}
	}
}
