/*
 * Search button handler that copies the barcode field's text into the activity and submits it, the
 * same as the keyboard search action.
 */
package com.midenix.meila.product;

import android.view.View;

class ManualInputSearchClickListener implements View.OnClickListener
{
	final ManualInputActivity activity;

	ManualInputSearchClickListener(ManualInputActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.barcode= activity.barcodeInput.getText().toString();
		activity.submitBarcode();
	}
}
