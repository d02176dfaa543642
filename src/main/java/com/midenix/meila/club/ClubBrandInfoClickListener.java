/*
 * Opens the club's info_url in WebViewActivity when tapped. The brand activity's club must already
 * be loaded when the tap arrives.
 */
package com.midenix.meila.club;

import android.view.View;

import com.midenix.meila.webView.WebViewActivity;

class ClubBrandInfoClickListener implements View.OnClickListener{

    final ClubBrandActivity activity;

    ClubBrandInfoClickListener(ClubBrandActivity act){
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, activity.club.info_url, null));
    }

}
