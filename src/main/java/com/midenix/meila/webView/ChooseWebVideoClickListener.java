/*
 * Routes clicks in the video chooser by view id: the select button hands the WebView's current URL
 * to activity.doOnSelected, the left icon calls back(), and the three bottom icons step back, step
 * forward or reload the page.
 */
package com.midenix.meila.webView;

import android.view.View;

import com.midenix.meila.R;

class ChooseWebVideoClickListener implements View.OnClickListener {
    final ChooseWebVideoActivity activity;

    ChooseWebVideoClickListener(ChooseWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.select_btn:
                activity.doOnSelected(activity.webView.getUrl());
                break;
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.part_bottom_iv1:
                // Back and forward are guarded by canGoBack and canGoForward, so a tap at either
                // end of the history does nothing.
                if(activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            case R.id.part_bottom_iv2:
                if(activity.webView.canGoForward()) {
                    activity.webView.goForward();
                }
                break;
            case R.id.part_bottom_iv3:
                activity.webView.reload();
                break;
            default:
                break;
        }
    }
}
