/*
 * Dialog button handler that, whichever button is pressed, sends the write-comment activity back
 * through its back method.
 */
package com.midenix.meila.pay;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener{

	final BuyerWriteCommentActivity activity;
	BackClickListener(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.back();
	}

}
