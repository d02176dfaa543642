/*
 * Handler callback that turns lookup messages into UI: an error toast that also closes the
 * progress dialog, the result handling, or a timeout toast.
 */
package com.midenix.meila.product;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class ManualInputMessageHandler implements Handler.Callback
{
	final ManualInputActivity activity;

	ManualInputMessageHandler(ManualInputActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Only codes 0, 1 and 3 act; any other code is ignored but still reported as handled.
		switch(msg.what)
		{
		case 0:
			ToastUtil.displayToastCenter(activity, "查询产品异常");
			activity.dismissProgressDlg();
			break;
		case 1:
			activity.onBarcodeResult();
			break;
		case 3:
			ToastUtil.displayToastCenter(activity, activity.getString(R.string.connect_time_out));
			break;
		}
		return true;
	}
}
