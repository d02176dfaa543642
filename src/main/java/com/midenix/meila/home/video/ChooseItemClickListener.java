/*
 * Maps a tapped list row to its entry in VideoChooseActivity.videoItems and passes that entry to
 * doOnItemClick.
 */
package com.midenix.meila.home.video;

import android.view.View;
import android.widget.AdapterView;

class ChooseItemClickListener implements AdapterView.OnItemClickListener{

	final VideoChooseActivity activity;
	ChooseItemClickListener(VideoChooseActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.videoItems != null) {
			// Header rows take the first positions, so with one header, position 3 maps to item 2;
			// a header tap or an index past the list is dropped.
			int i = position - activity.listView.getHeaderViewsCount();
			if (i < 0 || i >= activity.videoItems.size()) {
				return;
			} else {
				activity.doOnItemClick(activity.videoItems.get(i));
			}
		}
	}

}
