package com.midenix.meila.user.cosmeticbag;

import android.os.Handler;
import android.os.Message;

/**
 * Receives messages posted by the adapter on the main thread.
 */
class UsedMessageHandler extends Handler 
{
	final UserCosmeticbagUsedFragment fragment;

	UsedMessageHandler(UserCosmeticbagUsedFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) 
	{
	    switch (msg.what) {
			// What 3 opens the comment image viewer; other message codes are ignored.
			case 3:
				// show the comment images: arg1 is the item, arg2 the image
				fragment.showCommentImages(msg.arg1,msg.arg2);
				break;
			default:
				break;
		}
	}
}
