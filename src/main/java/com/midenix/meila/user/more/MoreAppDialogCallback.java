/*
 * Acts on the confirm dialog for one More Apps row, identified by its index in the apps list.
 */
package com.midenix.meila.user.more;

import android.text.TextUtils;

import com.midenix.meila.bean.MoreApp;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class MoreAppDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
	final MoreAppItemClickListener itemListener;
	final int position;
	
	MoreAppDialogCallback(MoreAppItemClickListener listener, int index){
		itemListener = listener;
		position = index;
	}

	@Override
	public void positiveClick() {
		// An APK URL takes priority and starts a download. The official URL opens in a web view
		// only when there is no APK URL, and with neither URL nothing happens.
		MoreApp app = itemListener.activity.apps.get(position);
		if (!TextUtils.isEmpty(app.url_apk)) {
			itemListener.activity.startDownload(position);
		} else if (!TextUtils.isEmpty(app.url_official)) {
			itemListener.activity.startActivity(WebViewActivity.getStartActIntent(itemListener.activity.currentActivity,
					app.url_official, app.title));
		}
	}

	/**
	 * Cancel leaves the list and downloads unchanged.
	 */
	@Override
	public void negativeClick() {
		
	}
}
