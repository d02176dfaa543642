/*
 * Opens the tapped channel's URL in a web view, mapping the list row to an entry in the activity's
 * channels.
 */
package com.midenix.meila.club;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.ClubChannel;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

class ClubBrandChannelItemClickListener implements AdapterView.OnItemClickListener {

	final ClubBrandChannelListActivity activity;

	ClubBrandChannelItemClickListener(ClubBrandChannelListActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Header rows shift positions, so with one header, position 1 maps to channels index
			// 0. An out-of-range index throws and is logged below.
			ClubChannel cc = activity.channels.get(position - activity.listView.getHeaderViewsCount());
			activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, cc.url, null));
		} catch (Exception e) {
			LogUtil.e(activity.tag, e);
		}

	}
}
