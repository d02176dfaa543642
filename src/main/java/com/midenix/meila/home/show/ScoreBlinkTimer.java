/*
 * Makes the grading screen's centre background blink while the countdown runs. Each tick shows the
 * second oval when tapCount is even and the plain oval when it is odd, then increments tapCount.
 * So counts 0, 1, 2 give second, plain, second. Finishing restores the plain oval and resets
 * tapCount to 0.
 */
package com.midenix.meila.home.show;

import android.os.CountDownTimer;

import com.midenix.meila.R;

class ScoreBlinkTimer extends CountDownTimer {
    final GradeActivity activity;

    ScoreBlinkTimer(GradeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if ((activity.tapCount % 2) == 0) {
            activity.centerBgIv.setImageResource(R.drawable.oval_fff4f8_2);
        } else {
            activity.centerBgIv.setImageResource(R.drawable.oval_fff4f8);
        }
        activity.tapCount++;
    }

    @Override
    public void onFinish() {
        activity.centerBgIv.setImageResource(R.drawable.oval_fff4f8);
        activity.tapCount = 0;
    }
}
