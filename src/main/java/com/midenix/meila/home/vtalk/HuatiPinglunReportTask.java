/*
 * Sends a report on a background thread using the listener's report type and target slug, then
 * toasts the outcome and dismisses the progress dialog.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

class HuatiPinglunReportTask extends AsyncTask<Void, Void, ServerResult> {
	final HuatiPinglunReportClickListener parent ;
	HuatiPinglunReportTask(HuatiPinglunReportClickListener parent){
		this.parent=parent;
	}

	protected ServerResult doInBackground(Void... params) {
		// The enum constant's name() is the type string sent, so renaming a ReportType constant
		// changes what the server receives.
		return ServerApi.jubao(parent.reportType.name(),parent.targetSlug);
	}

	protected void onPostExecute(ServerResult result) {
		onReportResult(result);
	}
	protected void onReportResult(ServerResult result) {
		if (result != null && result.ret == 0) {
			ToastUtil.displayToastWithImg(parent.activity.currentActivity, R.string.report_ok_tips);
		}
		else {
			// The fixed text is used when the result is null or its msg is empty; otherwise the
			// server's msg is shown.
			String message = "举报失败";
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				message = result.msg;
			}
			ToastUtil.displayToast(parent.activity.currentActivity, message);
		}
		// Dismissal comes after the toast and runs on both success and failure.
		parent.activity.dismissProgressDlg();
	}
}
