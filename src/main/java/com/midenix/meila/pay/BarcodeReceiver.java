/*
 * Broadcast receiver tied to one write-comment activity; on each broadcast it logs and hands the
 * whole intent to the activity's parseCaptureResult.
 */
package com.midenix.meila.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class BarcodeReceiver extends BroadcastReceiver {
	
	final BuyerWriteCommentActivity activity;
	BarcodeReceiver(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("BuyerWriteCommentActivity", "barcodeReceiver");
		activity.parseCaptureResult(intent);
	}

}
