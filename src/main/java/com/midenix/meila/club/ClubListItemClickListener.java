/*
 * Passes the tapped club's user to jumpToOtherUserInfoShow, mapping list rows to the activity's
 * clubs.
 */
package com.midenix.meila.club;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.Club;
import com.midenix.meila.util.LogUtil;

class ClubListItemClickListener implements AdapterView.OnItemClickListener {

	final ClubListActivity activity;

	ClubListItemClickListener(ClubListActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Subtracting the header rows turns the list position into a clubs index. An
			// out-of-range index throws and is logged.
			Club club = activity.clubs.get(position - activity.listView.getHeaderViewsCount());
			activity.jumpToOtherUserInfoShow(club.user);
		} catch (Exception e) {
			LogUtil.e(activity.tag, e);
		}
	}
}
