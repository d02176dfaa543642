/*
 * Opens the configured auth base URL in a web view activity when its view is clicked, with no
 * title argument.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.config.AppConfig;
import com.midenix.meila.webView.WebViewActivity;

class MineHomeWebClickListener implements View.OnClickListener
{
    final MineHomeActivity activity;

    MineHomeWebClickListener(MineHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, AppConfig.authBaseUrl, null));
    }
}
