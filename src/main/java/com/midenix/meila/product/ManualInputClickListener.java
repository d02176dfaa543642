/*
 * Opens ManualInputActivity from the capture screen with a slide-left transition, keeping the
 * intent in the activity's nextIntent field.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

/**
 * 手动输入
 */
class ManualInputClickListener implements View.OnClickListener
{
	final CaptureActivity activity;
	ManualInputClickListener(CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.nextIntent = new Intent(activity,ManualInputActivity.class);
		activity.startActivity(activity.nextIntent);
		// overridePendingTransition must follow startActivity directly to apply to this launch.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
