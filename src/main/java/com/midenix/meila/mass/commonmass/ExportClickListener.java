/*
 * Handles header taps for CommonExportsActivity. The left icon calls back(). The right button
 * opens the activity's applyUrl in WebViewActivity, with an empty string as the third argument,
 * only when applyUrl is non-empty. Taps on any other view are ignored.
 */
package com.midenix.meila.mass.commonmass;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.webView.WebViewActivity;

class ExportClickListener implements View.OnClickListener {
    final CommonExportsActivity activity;

    ExportClickListener(CommonExportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.left_iv:
            activity.back();
            break;
        case R.id.right_btn:
            if (!TextUtils.isEmpty(activity.applyUrl)) {
                activity.currentActivity.startActivity(
                        WebViewActivity.getStartActIntent(activity.currentActivity, activity.applyUrl, ""));
            }
            break;
        default:
            break;
        }

    }

}
