/*
 * Broadcast receiver that sets needReload on ProductDetailActivity for any intent it gets; it
 * reloads nothing itself and reads no extras.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProductDetailStateReceiver extends BroadcastReceiver
{
	final ProductDetailActivity activity;

	ProductDetailStateReceiver( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent)
	{
		activity.needReload = true;
	}
}
