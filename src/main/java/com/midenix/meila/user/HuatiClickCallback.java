package com.midenix.meila.user;

import android.text.TextUtils;

import com.midenix.meila.adapter.VbookListAdapter;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.home.vbook.VBookDetailActivity;
import com.midenix.meila.webView.WebViewActivity;

/**
 * Clicks in the user page's vbook rows: a cover with a url opens it in a web view, else the vbook;
 * a title opens its vbook, a category the vbooks of that category.
 */
class HuatiClickCallback implements VbookListAdapter.ItemCallback {
	final UserOtherInfoShowActivity activity;

	HuatiClickCallback(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategoryClick(String labelSlug, String labelName) {
		activity.jumpToVbookListActivity(2, labelSlug, labelName);
	}

	@Override
	public void onVbookCoverClick(VBookListItem item) {
		// A null item does nothing.
		if (item == null)
			return;
		// A vbook with a url opens as a web page. A null url and an empty url both fall back to
		// the vbook's detail screen.
		if (!TextUtils.isEmpty(item.url))
			activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, item.url, item.title));
		else
			activity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity, item.slug, item.title, null));
	}

	@Override
	public void onTitleClick(String vbookSlug, String vbookName) {
		// A title always opens the detail screen, even when the vbook carries a url.
		activity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity, vbookSlug, vbookName, null));
	}
}
