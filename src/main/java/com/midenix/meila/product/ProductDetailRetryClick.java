package com.midenix.meila.product;

import android.view.View;

/**
 * Retry button; shows progress and runs the same path as pull-to-refresh.
 */
class ProductDetailRetryClick implements View.OnClickListener
{
	final ProductDetailActivity activity;

	ProductDetailRetryClick( ProductDetailActivity paramProductDetailActivity )
	{
		this.activity = paramProductDetailActivity;
	}

	public void onClick(View paramView)
	{
		activity.showProgressDlg();
		activity.refreshListener.onRefresh();
	}
}
