/*
 * Handles the trial screen's title-bar clicks: the left icon goes back, and the second right
 * button opens the privileges page in a web view.
 */
package com.midenix.meila.home.trial;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.webView.WebViewActivity;

class TrialClickListener implements View.OnClickListener {
    final TrialActivity activity;

    TrialClickListener(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            this.activity.back();
            break;
        case R.id.right2:
            // The page opens only when checkUserLogin(null) returns true; otherwise the click does
            // nothing here.
            if (this.activity.checkUserLogin(null)) {
                Intent intent = WebViewActivity.getStartActIntent(this.activity.currentActivity, "/freetry/privileges/", "试用特权");
                this.activity.startActivity(intent);
            }
            break;
        default:
            break;
        }
    }
}
