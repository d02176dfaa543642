/*
 * Handles the choice made in the long-press dialog: item 0, copy, puts the pressed message's text
 * on the clipboard, and any other item does nothing here.
 */
package com.midenix.meila.adapter;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CopyMenuClickListener implements DialogInterface.OnClickListener {
	final MessageLongClickListener longClickListener;

	CopyMenuClickListener(MessageLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ToastUtil.copyTextToClipboard(longClickListener.adapter.activity, longClickListener.message.content);
		}
	}
}
