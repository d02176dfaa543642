/*
 * Sends a check-in request in the background for the activity's checkDate. Back on the UI thread
 * it either stores the CheckResult, refreshes the page and may show a reward popup, or toasts an
 * error. The progress dialog is dismissed after every outcome.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CheckResult;
import com.midenix.meila.bean.PopupInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * 签到任务
 * 
 */
class CheckInTask extends AsyncTask<Void, Integer, ServerResult>
{
	final CheckActivity activity;
	
	CheckInTask(CheckActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected ServerResult doInBackground(Void... params)
	{
		return checkIn(params);
	}

	@Override
	protected void onPostExecute(ServerResult result)
	{
		showCheckInResult(result);
	}
	
	protected ServerResult checkIn(Void... params) {
	    return ServerApi.qiandao(activity.checkDate);
	}
	
	/**
	 * 显示签到结果
	 * @param result
	 */
	protected void showCheckInResult(ServerResult result)
	{
		if(result != null)
		{
			// Success needs both ret 0 and a payload. Otherwise the server message is toasted,
			// falling back to the connect-timeout string when the message is empty.
			if(result.obj != null && result.ret == 0)
			{
				activity.checkResult = (CheckResult) result.obj;
				activity.fillData();
				if(activity.checkResult != null && activity.checkResult.popup != null) {
					PopupInfo pi = activity.checkResult.popup;
					// The popup is shown only when at least one of title, intro or button has
					// text.
					if(!TextUtils.isEmpty(pi.title) || !TextUtils.isEmpty(pi.intro) || !TextUtils.isEmpty(pi.button)) {
						activity.showRewardDialog(activity.checkResult.popup);
					}
				}
			}
			else
			{
				if(!TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(activity.currentActivity, ""+ result.msg);
				else
					ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
			}
		}
		else
			ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
		
		activity.dismissProgressDlg();
	}
}
