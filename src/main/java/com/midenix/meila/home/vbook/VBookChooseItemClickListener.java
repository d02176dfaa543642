/*
 * Turns a tap on a row of the choose-item list into a selection passed to the choose activity's
 * static instance.
 */
package com.midenix.meila.home.vbook;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class VBookChooseItemClickListener implements AdapterView.OnItemClickListener {

    final VBookChooseItemActivity activity;
    final ListView listView;

    VBookChooseItemClickListener(VBookChooseItemActivity activity, ListView listView) {

        this.activity = activity;
        this.listView = listView;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.items.size() > 0){
			// The tap is forwarded only while that instance is set. Header rows are subtracted, so
			// position 3 with one header row selects items.get(2).
			if(VBookChooseActivity.instance != null)
				VBookChooseActivity.instance.doChoosed(activity.items.get(position-listView.getHeaderViewsCount()));
		}
	}
}
