/*
 * Opens the current show's info page in the web view activity when clicked. It does nothing while
 * showInfo is not loaded or has no info_url.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.webView.WebViewActivity;

class InfoUrlClickListener implements View.OnClickListener {
    final BeautyTopListWithTabActivity activity;

    InfoUrlClickListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.showInfo != null && activity.showInfo.info_url != null) {
            activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, activity.showInfo.info_url, null));
        }
    }
}
