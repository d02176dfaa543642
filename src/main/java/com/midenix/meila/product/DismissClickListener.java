package com.midenix.meila.product;

import android.view.View;

/**
 * Closes the cosmetic dialog without any other action.
 */
class DismissClickListener implements View.OnClickListener {
	DismissClickListener(AddProductCosmeticDialog a) {
		this.dialog = a;
	}
	
	final AddProductCosmeticDialog dialog;
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
