/*
 * A web-view screen built on WebViewActivity. Its static factory packs a page URL and a title into
 * the launch intent, and creation and back handling defer to the base class.
 */
package com.midenix.meila.user.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midenix.meila.webView.WebViewActivity;

public class MofangActivity extends WebViewActivity {
	final String className = getClass().getSimpleName();
	View.OnClickListener clickListener = new MofangClickListener(this);
	
	/**
	 * Builds an explicit intent for this screen, carrying the URL under "html url" and the title
	 * under "title_text".
	 */
	public static Intent getStartActIntent(Context context, String html_url, String title) {
		Intent intent = new Intent(context, MofangActivity.class);
		intent.putExtra("html url", html_url);
		intent.putExtra("title_text", title);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
