/*
 * Click handler that logs two statistics events, then opens the product search screen with a
 * slide-in animation.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class ClassifySearchOpenListener implements View.OnClickListener
{
	final ClassifyActivity activity;

	ClassifySearchOpenListener(ClassifyActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
        // Only this statistics call is wrapped in try; the search-input call below is not.
        try {
            StatFunctions.log_click_productindexv4_searchbox(1L);
        } catch (Exception e) {
            LogUtil.e(activity.tag, e.getMessage());
        }
		StatFunctions.log_click_productindex_searchinput();
		Intent intent= ProductSearchActivity.getStartActIntent(activity.currentActivity);
		activity.startActivity(intent);
		// When hosted inside a parent activity, the transition is set on the parent instead of on
		// this activity.
		if(activity.getParent() != null)
		{
			activity.getParent().overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
		}
		else
		{
			activity.overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
		}
	}
}
