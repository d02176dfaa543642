/*
 * Click handler that forwards any click on its attached view to the compilation activity's
 * loadData, whatever the view.
 */
package com.midenix.meila.home;

import android.view.View;

class CompilationClickListener implements View.OnClickListener {
	final MakeupCompilationActivity activity;

	CompilationClickListener(MakeupCompilationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}

}
