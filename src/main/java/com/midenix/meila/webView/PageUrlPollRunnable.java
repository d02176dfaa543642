/*
 * Each run reads the WebView's current URL into activity.htmlUrl, passes it to
 * activity.doOnPageLoad, and reposts itself on activity.handler one second later while
 * activity.activityActive is true.
 */
package com.midenix.meila.webView;

class PageUrlPollRunnable implements Runnable {
    final ChooseWebVideoActivity activity;

    PageUrlPollRunnable(ChooseWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.htmlUrl = activity.webView.getUrl();
        activity.doOnPageLoad(activity.htmlUrl);
        if(activity.activityActive) {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
