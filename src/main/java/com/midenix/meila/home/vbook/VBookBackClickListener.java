/*
 * Handles clicks for the VBook screen by calling back() on its activity when the clicked view is
 * the left icon.
 */
package com.midenix.meila.home.vbook;

import android.view.View;

import com.midenix.meila.R;

class VBookBackClickListener implements View.OnClickListener {

    final VBookActivity activity;

    VBookBackClickListener(VBookActivity activity) {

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
