/*
 * Routes each header click by view id to the background dialog, a web page, another screen or the
 * check-in. Ids that are not listed do nothing.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.user.period.PeriodHomeActivity;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.webView.WebViewActivity;

/**
 * Clicks of the "me" page's header.
 */
class MeClickListener implements View.OnClickListener {
	final MeActivity activity;

	MeClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.background_image_view:
				activity.showBackgroundDialog();
				break;
			case R.id.iv_user_type:
				// The badge opens the web view at the configured auth address with no title.
				activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, AppConfig.authBaseUrl, null));
				break;
			case R.id.layout_level:
				// The growth page is given as a relative path with its own title.
				activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/score/task/", "我的成长值记录"));
				break;
			case R.id.layout_coin:
				// The coins may change in the mall, so the user is loaded again on return.
				activity.needRefresh = true;
				activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/coin_mall/goods/", null));
				break;
			case R.id.iv_setting:
				// The settings screen gets the current user and the constant 2.
				activity.startActivity(UserInfoSettingActivity.getStartActIntent(activity.currentActivity, activity.user, 2));
				break;
			case R.id.layout_check_in:
			// The row and its button both check in.
			case R.id.btn_check_in:
				activity.checkIn();
				break;
			case R.id.tv_newscount:
				// When checkUserLogin returns false, the message list does not open from here.
				if (activity.checkUserLogin(null)) {
					activity.startActivity(MessageTypeActivity.getStartActIntent(activity.currentActivity, false));
				}
				break;
			case R.id.iv_user:
				// With no user loaded yet, the avatar click does nothing, because the next screen
				// needs the slug.
				if (activity.user != null) {
					activity.startActivity(UserInfoCenterActivity.getStartActIntent(activity.currentActivity, activity.user.slug));
				}
				break;
			case R.id.iv_girl_badge:
				// A click ends the badge animation for good (see isNeedAnimation).
				PrefUtil.save("the_day_that_has_click", "true");
				// Clearing the animation stops the zoom and fade chain before the period screen
				// opens.
				activity.girlBadgeView.clearAnimation();
				activity.startActivity(PeriodHomeActivity.getStartActIntent(activity.currentActivity));
				break;
			default:
				break;
		}
	}
}
