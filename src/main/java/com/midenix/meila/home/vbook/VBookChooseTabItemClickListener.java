/*
 * Switches the choose screen's pager to the tapped tab with animation. When the tab host exists,
 * that tab is first marked as current.
 */
package com.midenix.meila.home.vbook;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class VBookChooseTabItemClickListener implements AutoMatchTabhost.OnItemClickListener {

    final VBookChooseActivity activity;

    VBookChooseTabItemClickListener(VBookChooseActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onItemClick(View perentView, View view, int position, long id) {
		if(activity.tabHost != null){
			activity.tabHost.setCurItem(position);
		}
		activity.viewPager.setCurrentItem(position, true);
	}
}
