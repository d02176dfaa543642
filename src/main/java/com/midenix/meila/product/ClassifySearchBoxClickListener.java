/*
 * Click handler for the classify search box: records a statistics click with value 2, then opens
 * the capture screen on the activity.
 */
package com.midenix.meila.product;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;

class ClassifySearchBoxClickListener implements View.OnClickListener
{
	final ClassifyActivity activity;

	ClassifySearchBoxClickListener(ClassifyActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
        // A statistics failure is only logged, so openCapture still runs.
        try {
            StatFunctions.log_click_productindexv4_searchbox(2L);
        } catch (Exception e) {
            LogUtil.e(activity.tag, e.getMessage());
        }
		activity.openCapture();
	}
}
