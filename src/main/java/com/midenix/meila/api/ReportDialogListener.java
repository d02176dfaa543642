/*
 * Confirmation-dialog callback for a report. Confirming starts one ReportThread with the stored id
 * and content, and cancelling does nothing.
 */
package com.midenix.meila.api;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ReportDialogListener implements UnifyPopupDialog.UnifyPopupCallback{
	final ReportTask reportTask;
	final String id;
	final String content;

	ReportDialogListener(ReportTask reportTask, String id, String content){
		super();
		this.reportTask = reportTask;
		this.id = id;
		this.content = content;
	}
	@Override
	public void negativeClick(){		
	}
	
	@Override
	public void positiveClick(){		
		// busy is set before the thread starts, so further confirmations start nothing while it
		// stays set.
		if(!reportTask.busy){
			reportTask.busy=true;
			if(reportTask.activity != null)
				reportTask.activity.showProgressDlg();
			(reportTask.new ReportThread(id,content)).start();					
		}
	}
}
