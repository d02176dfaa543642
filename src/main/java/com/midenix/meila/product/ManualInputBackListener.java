/*
 * Click handler that leaves the manual barcode input screen through the activity's back method.
 */
package com.midenix.meila.product;

import android.view.View;

class ManualInputBackListener implements View.OnClickListener
{
	final ManualInputActivity activity;

	ManualInputBackListener(ManualInputActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.back();
	}
}
