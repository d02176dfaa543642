/*
 * Click handler that passes the jump data and label fixed at construction to MeilaJump.jump,
 * starting from the owning CheckActivity's currentActivity.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;

class CheckJumpClickListener implements View.OnClickListener {
	final CheckActivity activity;
	final String jumpData;
	final String jumpLabel;

	CheckJumpClickListener(CheckActivity activity, String jumpData, String jumpLabel) {
		this.activity = activity;
		this.jumpData = jumpData;
		this.jumpLabel = jumpLabel;
	}

	@Override
	public void onClick(View v) {
		MeilaJump.jump(this.activity.currentActivity, this.jumpData, this.jumpLabel);
	}
}
