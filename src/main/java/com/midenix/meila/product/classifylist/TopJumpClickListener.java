/*
 * Click handler for a top jump entry: it hands the item's jump_data and jump_label to
 * MeilaJump.jump with the activity's currentActivity as context.
 */
package com.midenix.meila.product.classifylist;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.TopJumpItem;

class TopJumpClickListener implements View.OnClickListener
{
	final MeilaMultipleListActivity activity;
	final TopJumpItem item;
	TopJumpClickListener(MeilaMultipleListActivity activity,TopJumpItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(View v)
	{
		MeilaJump.jump(activity.currentActivity, item.jump_data, item.jump_label);
	}
}
