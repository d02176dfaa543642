/*
 * Sends a report for the owner's slug off the main thread. Afterwards it shows a success toast or
 * an error toast, then dismisses the activity's progress dialog.
 */
package com.midenix.meila.home.video;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ReportTask extends AsyncTask<Void, Void, ServerResult>{
	final ReportCommentDialogListener owner;
	ReportTask(ReportCommentDialogListener owner){
		this.owner=owner;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return report(params);
	}
	@Override
	protected void onPostExecute(ServerResult sr) {
		onReportResult(sr);
	}
	
	protected ServerResult report(Void...params){
		return ServerApi.jubao(owner.callback.name(), owner.slug);
	}
	
	protected void onReportResult(ServerResult sr){
		String msg = "";
		// Only ret 0 counts as success. A null result or any other code shows the server message,
		// or a fixed text when that message is empty.
		if (sr != null && sr.ret == 0) {
			ToastUtil.displayToastWithImg(owner.activity.currentActivity, R.string.report_ok_tips);
		} else {
			if (sr != null && !TextUtils.isEmpty(sr.msg)) {
				msg = sr.msg;
			} else {
				msg = "举报失败";
			}
			ToastUtil.displayToast(owner.activity.currentActivity, msg);
		}
		// Runs on every path, so the dialog is closed whether the report succeeded or failed.
		owner.activity.currentActivity.dismissProgressDlg();
	}
}
