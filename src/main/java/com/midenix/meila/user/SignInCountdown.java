package com.midenix.meila.user;

import android.os.CountDownTimer;

/**
 * Counts down to just after the start of the next day, when the check-in opens again, and then
 * loads the user info anew.
 */
class SignInCountdown extends CountDownTimer {
    final UserInfoShow2Activity activity;

    SignInCountdown(UserInfoShow2Activity activity, long millisInFuture) {
        // Ticks each second, but onTick does nothing; only onFinish matters.
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.refreshUserInfo();
    }
}
