/*
 * Dialog button handler that opens the user login screen and flags the add-product activity to
 * commit after login returns.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

class AddProductLoginDialogListener implements DialogInterface.OnClickListener
{
	final AddProductActivity activity;

	AddProductLoginDialogListener(AddProductActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	    activity.jumpToUserLogin();
	    activity.commitAfterLogin = true;
	}
}
