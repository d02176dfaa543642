package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Shows the success tip, the server message, or a fixed failure text. The progress dialog is
 * dismissed even when msg.obj is null.
 */
class ReportResultHandler extends Handler
{
	final ReportTask outer;	

	ReportResultHandler(final ReportTask outer){
		super();
		this.outer = outer;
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
					ToastUtil.displayToastWithImg(outer.activity, R.string.report_ok_tips);
				}else if(!TextUtils.isEmpty(result.msg)){
					ToastUtil.displayToastCenter(outer.activity, result.msg);
				}else{
					ToastUtil.displayToastCenter(outer.activity, "举报失败");
				}
			}else{
				ToastUtil.displayToastCenter(outer.activity, "举报失败");
			}			
		}
		if(outer.activity != null)
			outer.activity.dismissProgressDlg();
	}
}
