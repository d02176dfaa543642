package com.midenix.meila.webView;

import android.view.View;

import com.midenix.meila.R;

/**
 * Sends a click on the left_iv view to the web login activity's back(); it ignores clicks on any
 * other view.
 */
class BackClickListener implements View.OnClickListener {
    final WebViewforWebLoginActivity activity;

    BackClickListener(WebViewforWebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.left_iv) {
            activity.back();
        }
    }
}
