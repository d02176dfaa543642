/*
 * Click handler that sets the owning CheckActivity's needRefresh flag and broadcasts the
 * "action_coin_need_refresh" action. It then opens the web page at path "/checkin_again/" from
 * currentActivity and logs the click.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.webView.WebViewActivity;

class CheckAgainClickListener implements View.OnClickListener {
	final CheckActivity activity;

	CheckAgainClickListener(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.needRefresh = true;
		Intent intent = new Intent("action_coin_need_refresh");
		activity.sendBroadcast(intent);
		activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/checkin_again/", "补签"));
		StatFunctions.log_click_checkinhoroscope_checkinagain();
	}
}
