package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that marks product detail for a reload later instead of reloading now.
 */
class ProductDetailStateReceiver extends BroadcastReceiver
{
	final ProductDetailActivity activity;

	ProductDetailStateReceiver( ProductDetailActivity paramProductDetailActivity )
	{
		this.activity = paramProductDetailActivity;
	}

	public void onReceive(Context paramContext, Intent paramIntent)
	{
		activity.needReload = true;
	}
}
