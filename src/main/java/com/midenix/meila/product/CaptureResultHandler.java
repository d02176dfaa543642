/*
 * Handles messages sent back to CaptureActivity by their what code. Code 1 calls
 * handleBarcodeResult, 3 shows the connect_time_out toast, 0 shows a fixed toast, and any other
 * code is ignored.
 */
package com.midenix.meila.product;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

/**
 * CaptureActivityHandler 发消息过来后的处理
 */
class CaptureResultHandler implements Handler.Callback 
{
	final CaptureActivity activity;
	CaptureResultHandler(CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message message) 
	{
		switch (message.what) 
		{
			case 1:
				activity.handleBarcodeResult();
				break;
			case 3:// 网络连接失败
				ToastUtil.displayToastCenter(activity, activity.getString(R.string.connect_time_out));
				break;
			case 0:// 产品异常
				ToastUtil.displayToastCenter(activity, "查询产品异常");
				break;
			default:
				break;
		}
		// Returning true marks every message as handled, so the Handler does not pass it on to its
		// own handleMessage.
		return true;
	}
}
