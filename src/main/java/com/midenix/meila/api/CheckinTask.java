/*
 * Runs the device check-in request off the main thread and acts on the result on the main thread.
 * Success opens the check-in web page, and failure shows a toast. Every outcome clears the shared
 * LoginCheckTask.loginChecking flag.
 */
package com.midenix.meila.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.WebViewActivity;

final class CheckinTask extends AsyncTask<Void,Void,ServerResult>{
	final Activity activity;

	CheckinTask(Activity activity){
		super();
		this.activity = activity;
	}
	
	@Override
    protected ServerResult doInBackground(Void... params) {
        return checkin(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
    	handleCheckinResult(result);
    }

    protected ServerResult checkin(Void... params) {
        ServerResult retval;

        // An exception becomes a blank ServerResult instead of propagating, so the task still
        // reaches onPostExecute and the flag is still reset.
        try {
            retval =  ServerApi.checkinForDevice();
        } catch (Exception e) {
            retval = new ServerResult();
        }

        return retval;
    }

    protected void handleCheckinResult(ServerResult result) {
    	// The flag is reset before any branch, so it is cleared even when result is null and
    	// nothing is shown.
    	LoginCheckTask.loginChecking = false;
    	if (result != null) {
            if (result.ret == 0) {
            	activity.startActivity(WebViewActivity.getStartActIntent(activity, AppConfig.getDeviceCheckinUrl(),"签到成功"));
            } else {
                // A server message takes priority, and the generic timeout string is shown only
                // when the server sent none.
                if (!TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(activity,""+result.msg);
                else 
                	ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
        } 
    }


}
