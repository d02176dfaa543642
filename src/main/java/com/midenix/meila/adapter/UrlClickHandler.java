/*
 * Opens a tapped chat link in the web view screen unless the adapter's ignoreUrlClick flag is set;
 * the flag is cleared on every call, so at most one click is skipped.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.util.LinkParser;
import com.midenix.meila.webView.WebViewActivity;

class UrlClickHandler implements LinkParser.LinkClickListener {
	final ChatMessageAdapter adapter;

	UrlClickHandler(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onUrlClicked(String url) {
		if(!adapter.ignoreUrlClick)
			adapter.activity.startActivity(WebViewActivity.getStartActIntent(adapter.activity, url, null));
		adapter.ignoreUrlClick=false;
	}
}
