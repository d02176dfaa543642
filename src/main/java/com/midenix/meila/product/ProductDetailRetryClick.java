/*
 * Retry button: shows the progress dialog, then calls the activity's refreshListener.onRefresh()
 * directly.
 */
package com.midenix.meila.product;

import android.view.View;

class ProductDetailRetryClick implements View.OnClickListener
{
	final ProductDetailActivity activity;

	ProductDetailRetryClick( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.showProgressDlg();
		activity.refreshListener.onRefresh();
	}
}
