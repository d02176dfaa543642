/*
 * Opens each link clicked in the trial detail text in the in-app web view activity, passing the
 * URL and null as the third argument.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.util.LinkParser;
import com.midenix.meila.webView.WebViewActivity;

class TrialUrlClickListener implements LinkParser.LinkClickListener
{
    final TrialDetailActivity activity;
    
    TrialUrlClickListener(TrialDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onUrlClicked(String url)
    {
        activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, url, null));
    }

}
