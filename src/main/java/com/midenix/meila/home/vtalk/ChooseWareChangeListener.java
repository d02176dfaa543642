/*
 * Tab-selection callback that ignores which tab and position were picked and only asks
 * ChooseWareActivity to refresh its current view.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

import com.midenix.meila.adapter.TabAdapter;

class ChooseWareChangeListener implements TabAdapter.TabSelectedListener {
	final ChooseWareActivity activity;

	ChooseWareChangeListener(ChooseWareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(View view, int position) {
		this.activity.refreshCurrentView();
	}
}
