/*
 * Dialog button listener whose click does nothing beyond the dialog's own dismissal.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

class HuatiPinglunEmptyClickListener implements DialogInterface.OnClickListener{
	final HuatiPinglunDetailActivity activity;
	HuatiPinglunEmptyClickListener(HuatiPinglunDetailActivity parent){
		this.activity=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // do nothing
	}
}
