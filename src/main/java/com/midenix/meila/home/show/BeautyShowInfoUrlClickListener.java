/*
 * Opens the show's info link in the in-app web view when tapped, and does nothing until showInfo
 * and its info_url are both set.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.webView.WebViewActivity;

class BeautyShowInfoUrlClickListener implements View.OnClickListener
{
	
	BeautyShowInfoUrlClickListener(BeautyShowActivity activity)
	{
		this.activity = activity;
    }

	@Override
	public void onClick(View v) 
	{
		if (activity.showInfo == null || activity.showInfo.info_url == null)
		{
			return;
		} 

		// The intent is built from currentActivity, with null as its last argument.
		activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, activity.showInfo.info_url, null));
	}

	final BeautyShowActivity activity;
}
