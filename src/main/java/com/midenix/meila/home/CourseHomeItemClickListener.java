/*
 * List item click handler that uses the clicked row position as a direct index into the activity's
 * tag1List and passes that entry to setCurrentTag, so the bound rows must match tag1List in order.
 */
package com.midenix.meila.home;

import android.view.View;
import android.widget.AdapterView;

class CourseHomeItemClickListener implements AdapterView.OnItemClickListener {
	final CourseHomeActivity activity;

	CourseHomeItemClickListener(CourseHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.setCurrentTag(activity.tag1List.get(position));
	}
}
