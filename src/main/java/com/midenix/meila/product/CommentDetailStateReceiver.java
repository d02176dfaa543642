/*
 * Broadcast receiver that marks ProductCommentDetailActivity as needing a refresh by setting
 * needRefresh; it does no loading itself and ignores the intent's contents.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentDetailStateReceiver extends BroadcastReceiver
{
	final ProductCommentDetailActivity activity;

	CommentDetailStateReceiver( ProductCommentDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent)
	{
		activity.needRefresh = true;
	}
}
