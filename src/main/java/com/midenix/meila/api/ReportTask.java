/*
 * Asks the user to confirm a report through a popup dialog, whose callback gets the id and
 * content. ReportThread sends the report to the server off the calling thread, clears the busy
 * flag, and posts the result with what-code 1001 to the handler built in the constructor.
 */
package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

public class ReportTask {
	BaseActivityGroup activity;
	boolean busy = false;
	
	public ReportTask(BaseActivityGroup activity){
		this.activity = activity;
		handler = new ReportResultHandler(this);
	}
	
	public void doReport(final String id,final String content,final String title){		
		// Without an activity no dialog can be built, so the request is only logged.
		if(activity==null) {
			LogUtil.d("DoReportTask", "doJubaoHuati2");
		}else{
			try {
				UnifyDialogData data=new UnifyDialogData();
				data.title=title;
				data.cancelString="点错了";
				data.okString="举报";
				data.isHighLight=false;
				
				UnifyPopupDialog dialog = new UnifyPopupDialog(activity, data,R.style.UnifyDialog);
				dialog.setCallBack(new ReportDialogListener(this,id,content));
				dialog.show();
			} catch (Exception e) {
				LogUtil.e("DoReportTask", e.getMessage());
			}
		}
	}
	
	private Handler handler;
	
	class ReportThread extends Thread{
		public String id=null;
		private String content=null;

		public ReportThread( final String id,final String content) {
			super();
			this.id=id;
			this.content=content;
		}

		public void run()
		{
			ServerResult result = ServerApi.jubao(id,content);
			busy = false;
			// Message.obtain attaches the server result as the message object for the handler to
			// read.
			handler.sendMessage(Message.obtain(handler, 1001, result));
		}
		
	}
}
