/*
 * Positive-button handler of the attachment delete dialog: clears the reply bar, drops the
 * attachment flag and returns inputState to the attachment chooser.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity.InputState;

class HuatiPinglunDeleteConfirmListener implements DialogInterface.OnClickListener{
	final HuatiPinglunClickListener parent;
	HuatiPinglunDeleteConfirmListener(HuatiPinglunClickListener parent){
		this.parent= parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.resetReplyBar();
		parent.activity.hasAttachment = false;
		parent.activity.inputState = InputState.pinglun_choose;
	}
}
