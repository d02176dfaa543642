/*
 * Click listener that dismisses its ListAlertDialog on any tap.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

class ListAlertDismissListener implements View.OnClickListener {
	final ListAlertDialog dialog;
	ListAlertDismissListener(ListAlertDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
