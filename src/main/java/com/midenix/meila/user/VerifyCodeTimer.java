/*
 * Counts down the wait before another SMS code can be requested, keeping the owning task's
 * activity get-code button on one background and unclickable while showing the seconds left, then
 * restoring it.
 */
package com.midenix.meila.user;

import android.os.CountDownTimer;

import com.midenix.meila.R;

class VerifyCodeTimer extends CountDownTimer{
    final CellPhoneVerifyActivity.SmsCodeTask owner;
    VerifyCodeTimer(CellPhoneVerifyActivity.SmsCodeTask owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.owner.activity.getVerifyCodeBtn.setBackgroundResource(R.drawable.shape_btn_radius_right_d9);
        // Seconds are whole and truncated: 59,500 ms left shows 59.
        this.owner.activity.getVerifyCodeBtn.setText(millisUntilFinished / 1000L + "S后\n重新获取");
        this.owner.activity.getVerifyCodeBtn.setClickable(false);
    }

    @Override
    public void onFinish() {
        this.owner.activity.getVerifyCodeBtn.setBackgroundResource(R.drawable.shape_btn_radius_right_f15b82);
        this.owner.activity.getVerifyCodeBtn.setClickable(true);
        this.owner.activity.getVerifyCodeBtn.setText("获取验证码");
    }
}
