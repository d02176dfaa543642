/*
 * Sends clicks on the left icon view to the choose screen's back(). Clicks on any other view id do
 * nothing.
 */
package com.midenix.meila.home.vbook;

import android.view.View;

import com.midenix.meila.R;

class VBookChooseBackClickListener implements View.OnClickListener {

    final VBookChooseActivity activity;

    VBookChooseBackClickListener(VBookChooseActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_iv:
			activity.back();
			break;
		}
	}
}
