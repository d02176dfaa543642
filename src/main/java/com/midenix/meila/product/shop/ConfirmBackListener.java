/*
 * Confirm-button handler for the back-confirmation dialog: it reaches the activity through the
 * click listener that built the dialog and calls back() to leave the page.
 */
package com.midenix.meila.product.shop;

import android.content.DialogInterface;

class ConfirmBackListener implements android.content.DialogInterface.OnClickListener
{
	final IdentifyProductShopClickListener parent;
	ConfirmBackListener(IdentifyProductShopClickListener parent)
	{
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.back();
	}
}
