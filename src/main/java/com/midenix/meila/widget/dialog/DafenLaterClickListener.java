/*
 * Closes the Dafen dialog, logs stat code 2 and stores the current time under "dafen timestamp",
 * leaving "dafen count" unchanged.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.PrefUtil;

class DafenLaterClickListener implements View.OnClickListener {
	final DafenDialog dialog;
	DafenLaterClickListener(DafenDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		StatFunctions.log_click_starpop_button(2L);
		PrefUtil.save("dafen timestamp", System.currentTimeMillis() + "");
	}
}
