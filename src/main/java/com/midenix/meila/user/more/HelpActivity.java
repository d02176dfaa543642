/*
 * Shows help pages through the base web view screen, launched by an intent carrying a page address
 * and a title text. It raises a help flag before the base creation step, and passes creation and
 * back presses on to the base class.
 */
package com.midenix.meila.user.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midenix.meila.webView.WebViewActivity;

public class HelpActivity extends WebViewActivity {

	final String tag = getClass().getSimpleName();
	boolean helpMode;

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * The extra keys are the exact strings "html url", with a space, and "title_text".
	 */
	public static Intent getStartActIntent(Context c, String htmlUrl, String titleText) {
		Intent i = new Intent(c, HelpActivity.class);
		i.putExtra("html url", htmlUrl);
		i.putExtra("title_text", titleText);
		return i;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// must be set before the base activity initialises
		helpMode = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
}
