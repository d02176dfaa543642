/*
 * Holds a report type and target slug for a report dialog. A click shows the progress dialog and
 * starts a report task that reads both fields back from this listener.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.R;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity.ReportType;

class HuatiPinglunReportClickListener implements DialogInterface.OnClickListener{
	final HuatiPinglunDetailActivity activity;
	final ReportType reportType;
	final String targetSlug;
	HuatiPinglunReportClickListener(HuatiPinglunDetailActivity parent,ReportType reportType,String targetSlug){
		this.activity=parent;
		this.reportType=reportType;
		this.targetSlug=targetSlug;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgressDlg(activity.getString(R.string.jubao_ing),false);
		// A new task is created per click, since an AsyncTask can be executed only once.
		new HuatiPinglunReportTask(HuatiPinglunReportClickListener.this).execute();
	}
}
