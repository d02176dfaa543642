/*
 * Click handler for one gift option: it starts the dialog's GiftTask with the dialog's source and
 * this option's position as a string, then dismisses the dialog.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

class GiftSendClickListener implements View.OnClickListener {
	final DoGiftDialog dialog;
	final int position;

	GiftSendClickListener(DoGiftDialog dialog, int position) {
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.dialog.new GiftTask().execute(new String[]{this.dialog.source, String.valueOf(this.position)});
		this.dialog.dismiss();
	}
}
