package com.midenix.meila.product;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.util.LogUtil;

/**
 * Opens the usage topic after logging a click stat.
 */
class ProductInstructionUsageClick implements View.OnClickListener
{
	final ProductInstructionActivity activity;
	final Topic topic;

	ProductInstructionUsageClick( ProductInstructionActivity paramProductInstructionActivity, Topic paramTopic )
	{
		this.activity = paramProductInstructionActivity;
		this.topic = paramTopic;
	}

	public void onClick(View paramView)
	{
		// A failing stats call is logged and does not stop the topic from opening.
		try
		{
			LogUtil.d(this.activity.tag, "log_click_productdetailv4_usagevtalk");
			StatFunctions.log_click_productdetailv4_usagevtalk();
		}
		catch (Exception localException)
		{
			LogUtil.e(this.activity.tag, localException.getMessage());
		}
		this.activity.startActivity(TopicDetailActivity.getStartActIntent(this.activity.currentActivity, this.topic.slug));
	}
}
