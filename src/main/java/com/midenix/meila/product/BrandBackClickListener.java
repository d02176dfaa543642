/*
 * Sends the brand screen back when the clicked view has the id left_iv; clicks on any other view
 * are ignored.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class BrandBackClickListener implements View.OnClickListener {
	BrandBackClickListener(BrandActivity activity) {
		this.activity = activity;
	}
	
	final BrandActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv: 
			activity.back();
			break;
		}
	}
}
