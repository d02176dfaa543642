package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

/**
 * Receiver that reloads the local user and resumes a pending write-comment action.
 */
class ProductDetailUserReceiver extends BroadcastReceiver
{
	final ProductDetailActivity activity;

	ProductDetailUserReceiver( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent)
	{
		activity.user = User.getLocalUser();
		// The comment writer opens only if a write was pending when login was requested.
		if ( activity.writingComment )
			activity.writeComment();
	}
}
