/*
 * Opens the in-app web view at the configured auth base URL when the avatar's type badge is
 * tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.config.AppConfig;
import com.midenix.meila.webView.WebViewActivity;

class OpenWebViewClickListener implements View.OnClickListener {
	final HuatiUserInfoAdapter adapter;

	OpenWebViewClickListener(HuatiUserInfoAdapter huatiUserInfoAdapter) {
		adapter = huatiUserInfoAdapter;
	}

	public void onClick(View view) {
		adapter.activity.startActivity(WebViewActivity.getStartActIntent(adapter.activity, AppConfig.authBaseUrl, null));
	}
}
