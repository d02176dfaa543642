/*
 * Popup callback for the product-choosing search screen: a positive click starts the add-product
 * screen from the activity's current activity, and a negative click does nothing.
 */
package com.midenix.meila.product.write;

import com.midenix.meila.product.AddProductActivity;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class AddProductPromptListener implements UnifyPopupDialog.UnifyPopupCallback {
    final SearchProductForChooseActivity activity;
    
	AddProductPromptListener(SearchProductForChooseActivity activity) {
		super();
		this.activity = activity;
	}

	public void positiveClick() {
        activity.startActivity(AddProductActivity.getStartActIntent(activity.currentActivity));
    }

    public void negativeClick() {
    }
}
