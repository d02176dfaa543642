package com.midenix.meila.product.write;

import com.midenix.meila.product.AddProductActivity;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Dialog callback; the positive button opens the add-product screen, and the negative button does
 * nothing.
 */
class AddProductPromptListener implements UnifyPopupDialog.UnifyPopupCallback {
    final SearchProductForChooseActivity.SearchTask listener;
    
	AddProductPromptListener(SearchProductForChooseActivity.SearchTask listener) {
		super();
		this.listener = listener;
	}

	public void positiveClick() {
        listener.activity.startActivity(AddProductActivity.getStartActIntent(listener.activity.currentActivity));
    }

    public void negativeClick() {
    }
}
