/*
 * Negative-button handler for the back-confirmation dialog; onClick does nothing, so pressing it
 * only closes the dialog and the page stays open.
 */
package com.midenix.meila.product.shop;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{
	final IdentifyProductShopClickListener parent;
	CancelDialogListener(IdentifyProductShopClickListener parent)
	{
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
