package com.midenix.meila.api;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ReportDialogListener implements UnifyPopupDialog.UnifyPopupCallback{
	final ReportTask outer;
	final String id;
	final String content;

	ReportDialogListener(ReportTask outer, String id, String content){
		super();
		this.outer = outer;
		this.id = id;
		this.content = content;
	}
	@Override
	public void negativeClick(){		
	}
	
	@Override
	public void positiveClick(){		
		// busy stops a second report thread from starting while one is running. ReportThread
		// clears it after the server call. Cancel does nothing.
		if(!outer.busy){
			outer.busy=true;
			if(outer.activity != null)
				outer.activity.showProgressDlg();
			(outer.new ReportThread(id,content)).start();					
		}
	}
}
