/*
 * Click listener that logs a usage-topic click statistic, then opens TopicDetailActivity for the
 * Topic given at construction, using its slug.
 */
package com.midenix.meila.product;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.util.LogUtil;

class ProductInstructionUsageClick implements View.OnClickListener
{
	final ProductInstructionActivity activity;
	final Topic topic;

	ProductInstructionUsageClick( ProductInstructionActivity activity, Topic topic )
	{
		this.activity = activity;
		this.topic = topic;
	}

	public void onClick(View view)
	{
		// An Exception thrown while logging is caught and written to the log, so the topic still
		// opens afterwards.
		try
		{
			LogUtil.d(this.activity.tag, "log_click_productdetailv4_usagevtalk");
			StatFunctions.log_click_productdetailv4_usagevtalk();
		}
		catch (Exception e)
		{
			LogUtil.e(this.activity.tag, e.getMessage());
		}
		this.activity.startActivity(TopicDetailActivity.getStartActIntent(this.activity.currentActivity, this.topic.slug));
	}
}
