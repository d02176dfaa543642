/*
 * Returns from the brand product list screen when its view with id left_iv is clicked; clicks on
 * other views do nothing.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class BrandProductBackClickListener implements View.OnClickListener {
	BrandProductBackClickListener(BrandProductListActivity activity) {
		this.activity = activity;
	}
	
	final BrandProductListActivity activity;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv: 
			activity.back();
			break;
		}

	}
}
