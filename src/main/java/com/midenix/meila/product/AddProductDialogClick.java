/*
 * Dialog button listener tied to an AddProductActivity; its onClick takes no action of its own,
 * whichever button is pressed.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

class AddProductDialogClick implements DialogInterface.OnClickListener
{
	final AddProductActivity activity;

	AddProductDialogClick( AddProductActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
