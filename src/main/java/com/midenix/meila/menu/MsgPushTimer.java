/*
 * Countdown timer that, when it finishes, resumes or pauses the activity's push service according
 * to the stored msgpushstate preference; its ticks do nothing.
 */
package com.midenix.meila.menu;

import android.os.CountDownTimer;

import com.midenix.meila.util.PrefUtil;

class MsgPushTimer extends CountDownTimer {
    final MainActivity activity;
    MsgPushTimer(MainActivity activity, long total, long interval)
    {
        super(total, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // With no stored value the default of true applies, so pushing is resumed.
        boolean state = PrefUtil.loadBoolean("msgpushstate", true);
        if(state)
        {
            activity.resumePushService();
        }
        else
        {
            activity.pausePushService();
        }
    }
}
