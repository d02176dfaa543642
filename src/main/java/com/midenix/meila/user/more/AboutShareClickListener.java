/*
 * Starts sharing from the About screen when clicked.
 */
package com.midenix.meila.user.more;

import android.view.View;

import com.midenix.meila.user.SettingActivityBase;

class AboutShareClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutShareClickListener(AboutActivity act){
		activity = act;
	}

	@Override
	public void onClick(View view) {
		// Both fields are set before doShare, so that call sees no login requirement and a plain
		// share action.
		activity.needLogin = false;
		activity.shareAction = SettingActivityBase.ShareAction.share;
		activity.doShare();
	}
}
