/*
 * Opens a link tapped in the topic text in the app's web view activity; BaseTopicView.init creates
 * it and PlainTopicView passes it to the link parser.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.content.Intent;

import com.midenix.meila.util.LinkParser;
import com.midenix.meila.webView.WebViewActivity;

class UrlClickListener implements LinkParser.LinkClickListener {
    final BaseTopicView owner;
    UrlClickListener(BaseTopicView owner) {
        this.owner = owner;
    }

    @Override
    public void onUrlClicked(String url) {
        Intent intent = WebViewActivity.getStartActIntent(owner.activity, url, null);
        owner.activity.startActivity(intent);
    }

}
