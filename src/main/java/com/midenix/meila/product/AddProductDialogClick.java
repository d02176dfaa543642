package com.midenix.meila.product;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing when pressed, so the dialog simply closes.
 */
class AddProductDialogClick implements DialogInterface.OnClickListener
{
	final AddProductActivity activity;

	AddProductDialogClick( AddProductActivity paramAddProductActivity )
	{
		this.activity = paramAddProductActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
