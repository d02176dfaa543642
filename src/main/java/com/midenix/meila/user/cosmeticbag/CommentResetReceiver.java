/*
 * Broadcast receiver that sets the comment activity's localUser to null on every intent it
 * receives, whatever the intent holds.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentResetReceiver extends BroadcastReceiver 
{
	final ProductWriteCommentUsedActivity activity;
	
	CommentResetReceiver(ProductWriteCommentUsedActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.localUser = null;
	}
}
