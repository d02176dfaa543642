/*
 * Shows a report's outcome on the main thread. Success gives an image toast; otherwise the server
 * message is shown, or a fixed failure text when there is none.
 */
package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ReportResultHandler extends Handler
{
	final ReportTask reportTask;	

	ReportResultHandler(final ReportTask reportTask){
		super();
		this.reportTask = reportTask;
	}
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.obj!=null)
		{
			ServerResult result=(ServerResult)msg.obj;
			if(result!=null)
			{		
				if(result.ret==0)
				{
					ToastUtil.displayToastWithImg(reportTask.activity, R.string.report_ok_tips);
				}else if(!TextUtils.isEmpty(result.msg)){
					ToastUtil.displayToastCenter(reportTask.activity, result.msg);
				}else{
					ToastUtil.displayToastCenter(reportTask.activity, "举报失败");
				}
			}else{
				ToastUtil.displayToastCenter(reportTask.activity, "举报失败");
			}			
		}
		// The progress dialog is dismissed for every message, even one without a result. This
		// pairs with showProgressDlg in ReportDialogListener.
		if(reportTask.activity != null)
			reportTask.activity.dismissProgressDlg();
	}
}
