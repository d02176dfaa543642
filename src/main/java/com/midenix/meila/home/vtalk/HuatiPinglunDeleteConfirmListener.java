package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity.InputState;

class HuatiPinglunDeleteConfirmListener implements DialogInterface.OnClickListener{
	final HuatiPinglunClickListener activity;
	HuatiPinglunDeleteConfirmListener(HuatiPinglunClickListener parent){
		this.activity= parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Resets the bar, clears the attachment flag and stays in choose so the user can pick a
		// new attachment.
		activity.activity.resetReplyBar();
		activity.activity.hasAttachment = false;
		activity.activity.inputState = InputState.pinglun_choose;
	}
}
