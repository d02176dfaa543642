/*
 * Click listener that dismisses its HasBindAccountDialog on any tap.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

class HasBindAccountDismissListener implements View.OnClickListener {
	final HasBindAccountDialog dialog;
	HasBindAccountDismissListener(HasBindAccountDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
