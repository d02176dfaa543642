/*
 * Dispatches header clicks by view id; isLocal marks the viewer's own page and gates the
 * background chooser and score history.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.webView.WebViewActivity;

/**
 * Clicks of the user page's header.
 */
class HeaderClickListener implements View.OnClickListener {
	final UserOtherInfoShowActivity activity;

	HeaderClickListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_user_bg:
				// Only one's own background can be changed.
				if (activity.isLocal)
					activity.showBackgroundChooser();
				break;
			case R.id.iv_user_type:
				// The user type icon opens the web page at the app's auth base url with no title.
				activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, AppConfig.authBaseUrl, null));
				break;
			case R.id.rl_score:
				if (activity.isLocal)
					activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/score/task/", "我的成长值记录"));
				break;
			case R.id.ll_topic:
				// Topics need a loaded user; before that the click is ignored.
				if (activity.showUser != null)
					activity.jumpToUserHuatiList(activity.showUser, false);
				break;
			default:
				break;
		}
	}
}
