/*
 * Keyboard action handler for the barcode field: the search key copies the typed text into the
 * activity's barcode and submits it.
 */
package com.midenix.meila.product;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ManualInputEditorActionListener implements TextView.OnEditorActionListener
{
	final ManualInputActivity activity;

	ManualInputEditorActionListener(ManualInputActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if(actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			activity.barcode= activity.barcodeInput.getText().toString();
			activity.submitBarcode();
		}
		// Returns true for every action, so the event counts as handled even when it is not the
		// search key.
		return true;
	}
}
