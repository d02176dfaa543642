/*
 * Infers keyboard show and hide from height changes of the resizing root layout, and moves the
 * activity's inputState to match.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.R;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity.InputState;
import com.midenix.meila.widget.MyLinearLayout.OnResizeListener;

/**
 * keyboard status(up or down) listener
 * 
 */
class HuatiPinglunKeyboardListener implements OnResizeListener {
	final HuatiPinglunDetailActivity activity;
	
	HuatiPinglunKeyboardListener(HuatiPinglunDetailActivity parent) {
		this.activity = parent;
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {

		// Records the first nonzero height once: old 0 and new 1200 with pendingPosition 0 set it
		// to 1200, and later resizes leave it alone.
		if (h > 0 && oldh <= 0 && activity.pendingPosition == 0) {
			activity.pendingPosition = h;
		}
		// 键盘弹起
		if (h < oldh && activity.inputState == InputState.pinglun_choose) {
			activity.inputState = InputState.pinglun_input;
			activity.hideReplyBar();
			activity.addButton.setBackgroundResource(R.drawable.reply_add_bg);
			activity.emojiButton.setBackgroundResource(R.drawable.face_bg);
		}
		
		// 键盘关闭
		if (oldh > 0 && h > oldh) {

			if (activity.inputState == InputState.pinglun_input) {
				activity.inputState = InputState.pinglun_hide_fujian_keep_value;
			}
			else if(activity.inputState == InputState.huifu) {
				activity.inputState = InputState.ready;
				activity.resetReplyState(false);
			}
		}
	}

}
