/*
 * Dispatches clicks on the cosmetic-bag search screen: the left icon goes back, the
 * choose-in-cosmetic view starts a new product-list task, and other ids are ignored.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.R;

class CosmeticbagClickListener implements View.OnClickListener {
    final SearchProductWithCosmeticbagActivity activity;
    
	CosmeticbagClickListener(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
            	activity.back();
                break;
            case R.id.chooseinyourcosmetic:
            	// The task is an inner class, so it is created through the activity instance.
            	activity.new ProductListTask().execute();
                break;
            default:
                break;
        }
    }
}
