/*
 * Reports a product comment to the server in the background. onPreExecute shows the activity's
 * progress dialog, doInBackground posts the report for the stored slug under the "productcomment"
 * kind, and onPostExecute shows a toast and hides the dialog again.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class CommentReportTask extends AsyncTask<Void, Void, ServerResult>
{
	final ProductCommentDetailActivity activity;
	final String slug;

	CommentReportTask( ProductCommentDetailActivity activity, String slug )
	{
		this.activity = activity;
		this.slug = slug;
	}

	protected ServerResult doInBackground( Void[] params )
	{
		return requestReport(params);
	}

	protected void onPostExecute( ServerResult result )
	{
		showReportResult(result);
	}

	protected void onPreExecute()
	{
		activity.showProgressDlg();
		super.onPreExecute();
	}

	protected ServerResult requestReport( Void[] params )
	{
		ServerResult result = null;

		// Any exception is logged and leaves the result null, which showReportResult treats as a
		// failure.
		try
		{
			result = ServerApi.jubao("productcomment", this.slug);

		}
		catch (Exception e)
		{
			LogUtil.e("ProductCommentDetailActivity", e.getMessage());

		}
		return result;
	}

	protected void showReportResult( ServerResult result )
	{
		if ( result != null )
		{
			// ret 0 means success; for any other ret the server's msg is shown when present,
			// otherwise the fixed failure text.
			if ( result.ret == 0 )
				ToastUtil.displayToastWithImg(activity.currentActivity, R.string.report_ok_tips);
			else
			{
				if ( !TextUtils.isEmpty(result.msg) )
					ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
				else
					ToastUtil.displayToastCenter(activity.currentActivity, "举报失败");
			}
		}
		else
			ToastUtil.displayToastCenter(activity.currentActivity, "举报失败");
		// Reached on every path, so the progress dialog shown in onPreExecute is always dismissed.
		activity.dismissProgressDlg();
	}
}
