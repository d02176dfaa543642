/*
 * Closes the add-product cosmetic dialog whenever the view it listens to is clicked.
 */
package com.midenix.meila.product;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	DismissClickListener(AddProductCosmeticDialog dialog) {
		this.dialog = dialog;
	}
	
	final AddProductCosmeticDialog dialog;
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
