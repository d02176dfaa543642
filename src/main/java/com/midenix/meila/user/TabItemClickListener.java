/*
 * Maps a list click to its item. A vbook opens its URL in the web view, or its detail screen when
 * it has no URL. Any other row picks a topic from huatiList by index.
 */
package com.midenix.meila.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.home.vbook.VBookDetailActivity;
import com.midenix.meila.home.vtalk.HuatiDetailActivity;
import com.midenix.meila.webView.WebViewActivity;

/**
 * A row of the user page's list opens its topic, or its vbook when the vbooks are shown.
 */
class TabItemClickListener implements AdapterView.OnItemClickListener {
	final UserOtherInfoShowActivity activity;

	TabItemClickListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header row above the items.
		int index = position - activity.listView.getHeaderViewsCount();
		// Clicks on header rows give a negative index and are ignored; for example, one header and
		// position 3 give index 2.
		if (index < 0)
			return;
		// The vbook check reads the item at the raw position from the parent's adapter, which
		// counts headers. Topics are read from huatiList by the shifted index. An index past
		// huatiList's end opens nothing.
		if (activity.listView.getAdapter() != null && parent.getAdapter().getItem(position) instanceof VBookListItem) {
			VBookListItem item = (VBookListItem) parent.getAdapter().getItem(position);
			if (!TextUtils.isEmpty(item.url))
				activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, item.url, item.title));
			else
				activity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity, item.slug, item.title, null));
		} else if (index < activity.huatiList.size()) {
			Topic topic = activity.huatiList.get(index);
			activity.startActivity(HuatiDetailActivity.getStartActIntent(activity.currentActivity, topic.slug, topic));
		}
	}
}
