/*
 * Fetches the device's not-logged-in status in the background and picks the next screen on the
 * main thread. A logged-in device opens the login activity, and an already checked-in device opens
 * the check-in web page. Otherwise LoginCheckTask.startCheckin continues the flow. Every other
 * ending shows or starts something and clears LoginCheckTask.loginChecking here.
 */
package com.midenix.meila.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.NoLoginStatus;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.user.UserLoginActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.WebViewActivity;

final class LoginStatusTask extends AsyncTask<Void,Void,ServerResult>{
	final Activity activity;

	LoginStatusTask(Activity activity){
		super();
		this.activity = activity;
	}
	
	@Override
    protected ServerResult doInBackground(Void... params) {
        return fetchLoginStatus(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
    	handleLoginStatus(result);
    }

    protected ServerResult fetchLoginStatus(Void... params) {
        ServerResult retval;

        // An exception becomes a blank ServerResult, so the task still reaches onPostExecute.
        try {
            retval = ServerApi.getStatusNoLogin(false);
        } catch (Exception e) {
            retval = new ServerResult();
        }

        return retval;
    }

    protected void handleLoginStatus(ServerResult status) {
        if (status != null) {
            // Success needs ret of 0 and a NoLoginStatus object. Any other shape ends with a toast
            // and a cleared flag.
            if (status.ret == 0) {
                if (status.obj != null) {
                    NoLoginStatus nls = (NoLoginStatus) status.obj;
                    if (nls != null) {
                        if (nls.has_logined) {

                            // The login intent gets null and 3 as arguments, and the slide
                            // transition set right after it animates this activity change.
                            activity.startActivity(UserLoginActivity.getStartActIntent(activity,null,3));
                            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            LoginCheckTask.loginChecking = false;
                        } else {
                            if (nls.is_checked) {
                                activity.startActivity(WebViewActivity.getStartActIntent(activity, AppConfig.getDeviceCheckinUrl(), "签到成功"));
                                LoginCheckTask.loginChecking = false;
                            } else {
                            	// This is the only branch that leaves loginChecking set when
                            	// handling ends here.
                            	LoginCheckTask.startCheckin(activity);
                            }
                        }
                    } else {
                    	LoginCheckTask.loginChecking = false;
                    	ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
                    }
                } else {
                	LoginCheckTask.loginChecking = false;
                	ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
                }
            } else {
            	LoginCheckTask.loginChecking = false;
                // A server message takes priority over the generic timeout text.
                if (!TextUtils.isEmpty(status.msg))
                	ToastUtil.displayToastCenter(activity, "" + status.msg);
                else
                	ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            }
        } else {
        	LoginCheckTask.loginChecking = false;
        	ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
        }
        // Reached on every branch, so AsyncTask's own post-execute step always runs once with the
        // same status.
        super.onPostExecute(status);
    }

}
