/*
 * Starts a login-status task only while the static flag is unset, and separately launches a
 * check-in task on request.
 */
package com.midenix.meila.api;

import android.app.Activity;

public class LoginCheckTask {
	static boolean loginChecking=false;
	
	public static void doNotLoginCheck(final Activity activity) {
		if(!loginChecking){
			loginChecking = true;
			(new LoginStatusTask(activity)).execute();
		}
	}
	
	static void startCheckin(final Activity activity){
		(new CheckinTask(activity)).execute();
	}

}
