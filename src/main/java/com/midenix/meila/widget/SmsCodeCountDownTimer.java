/*
 * Counts down the SMS resend wait on the login view's SMS button, showing the seconds left and
 * keeping the button disabled, then re-enables it with the get-code label.
 */
package com.midenix.meila.widget;

import android.os.CountDownTimer;

class SmsCodeCountDownTimer extends CountDownTimer {
	public void onFinish() {
		task.outer.smsBtn.setEnabled(true);
		task.outer.smsBtn.setText( "获取验证码");
	}

	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59999 ms left shows as 59s.
		task.outer.smsBtn.setText( millisUntilFinished / 1000 + "s后重新获取");
		task.outer.smsBtn.setEnabled(false);
	}
	final com.midenix.meila.widget.UserLoginCoreView.SmsCodeTask task;

	SmsCodeCountDownTimer(UserLoginCoreView.SmsCodeTask task, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.task = task;
	}
}
