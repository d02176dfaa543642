/*
 * Receives URLs that LinkParser found in comment text and opens each one in WebViewActivity,
 * started from the adapter's operateActivity.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.util.LinkParser;
import com.midenix.meila.webView.WebViewActivity;

class UrlClickListener implements LinkParser.LinkClickListener {
    final TopicCommentAdapter  adapter;

    UrlClickListener(TopicCommentAdapter adapter){
    	this.adapter = adapter;
    }

	@Override
	public void onUrlClicked(String url) {
		adapter.operateActivity.startActivity(
                WebViewActivity.getStartActIntent(adapter.operateActivity,
                        url, null));
	}
}
