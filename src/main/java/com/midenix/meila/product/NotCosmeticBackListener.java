/*
 * Click handler that leaves the not-cosmetic screen through the activity's back method.
 */
package com.midenix.meila.product;

import android.view.View;

class NotCosmeticBackListener implements View.OnClickListener
{
	final NotCosmeticActivity activity;

	NotCosmeticBackListener(NotCosmeticActivity activity)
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
