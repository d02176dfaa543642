/*
 * Confirm handler for the clear dialog: it marks the comment as not loaded before calling reset,
 * so reset runs with the flag already cleared; cancelling does nothing.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ClearDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
	final ButtonClickListener parent;

	ClearDialogCallback(ButtonClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void positiveClick() {
		parent.activity.commentLoaded = false;
		parent.activity.reset();
	}

	@Override
	public void negativeClick() {
	}
}
