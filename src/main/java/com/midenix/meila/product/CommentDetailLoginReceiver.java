/*
 * Broadcast receiver for ProductCommentDetailActivity that, on any intent it receives, opens the
 * comment writer if writeCommentPending was set by the write button before the login check.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class CommentDetailLoginReceiver extends BroadcastReceiver
{
	final ProductCommentDetailActivity activity;

	CommentDetailLoginReceiver( ProductCommentDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent)
	{
		User.getLocalUser();
		if ( activity.writeCommentPending )
			activity.startWriteComment();
	}
}
