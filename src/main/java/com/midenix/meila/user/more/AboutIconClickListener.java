/*
 * Handles a tap on the About screen icon by checking for a newer app version.
 */
package com.midenix.meila.user.more;

import android.view.View;

import com.midenix.meila.util.ToastUtil;

class AboutIconClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutIconClickListener(AboutActivity act){
		activity = act;
	}

	@Override
	public void onClick(View view) {
		// The version steps run only when the connectivity check passes, and checkNewVersion runs
		// only if checkVersion(true) returns true.
		if (ToastUtil.CheckConnectInternet(activity, activity)) {
			if (activity.checkVersion(true)) {
				activity.checkNewVersion();
			}
		}
	}
}
