/*
 * Routes clicks on the menstruation settings screen: back, submit, toggling the period and
 * ovulation warnings, and opening a picker activity for the last period date, a day count or a
 * reminder time. Each picker is started for a result with its own request code, requestCodeBase
 * plus 0 to 4, so the returning result can be told apart. The picked values arrive later through
 * that result, not here. Each warning toggle flips a flag in fitInfo and then refreshes its
 * display.
 */
package com.midenix.meila.user.period.fitinfo;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;

import java.util.Calendar;

class MenstruationClickListener implements View.OnClickListener {
    final UserMenstruationActivity activity;

    MenstruationClickListener(UserMenstruationActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.right_btn:
                activity.validateAndSubmit();
                break;
            case R.id.select_period_date_rl:
                int curDay = 0;
                int curMonth = 0;
                int curYear = 0;

                curYear = activity.fitInfo.mLastYear;
                curMonth = activity.fitInfo.mLastMonth;
                curDay = activity.fitInfo.mLastDay;

                // If any part of the stored last period date is unset (zero or less), the picker
                // opens on today instead.
                if (curYear <= 0 || curMonth <= 0 || curDay <= 0) {
                    Calendar c = Calendar.getInstance();
                    // The time source gives seconds, so it is scaled to milliseconds.
                    // Calendar.MONTH counts from 0, hence the plus one, e.g. 0 for January becomes
                    // 1.
                    c.setTimeInMillis(MeilaConst.currentTimeSec() * 1000L);
                    curYear = c.get(Calendar.YEAR);
                    curMonth = c.get(Calendar.MONTH) + 1;
                    curDay = c.get(Calendar.DAY_OF_MONTH);
                }

                Intent dateIntent = WheelViewDateActivity.getStartActIntent(activity.currentActivity,
                        curYear, curMonth, curDay);
                activity.currentActivity.startActivityForResult(dateIntent, activity.requestCodeBase);
                activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                break;
            case R.id.select_menstrual_duration_rl:
                // Type 11 opens the day picker on its short range of 2 to 14 days, seeded with the
                // stored period length.
                Intent dayIntent = WheelViewDayActivity.getStartActIntent(
                        activity.currentActivity, 11, activity.fitInfo.mPeriodDay);
                activity.currentActivity.startActivityForResult(dayIntent, activity.requestCodeBase + 1);
                activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                break;
            case R.id.select_cycle_time_rl:
                // Type 12 selects the long range of 15 to 100 days, seeded with the stored cycle
                // length.
                Intent cycleIntent = WheelViewDayActivity.getStartActIntent(
                        activity.currentActivity, 12, activity.fitInfo.mCircleDay);
                activity.currentActivity.startActivityForResult(cycleIntent, activity.requestCodeBase + 2);
                activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                break;
            case R.id.peroid_warning:
                // The flag is flipped in place and showPeriodWarning redraws from it; a second
                // click restores the previous value.
                activity.fitInfo.mIsPeriodWarning = !activity.fitInfo.mIsPeriodWarning;
                activity.showPeriodWarning();
                break;
            case R.id.menstruation_remind_rl:
                Intent periodTimeIntent = WheelViewTimeActivity.getStartActIntent(activity.currentActivity,
                        activity.fitInfo.mPeriodWarnHour, activity.fitInfo.mPeriodWarnMin);
                activity.currentActivity.startActivityForResult(periodTimeIntent, activity.requestCodeBase + 3);
                activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                break;
            case R.id.ovulation_warning:
                activity.fitInfo.mIsOvulateWarning = !activity.fitInfo.mIsOvulateWarning;
                activity.showOvulationWarning();
                break;
            case R.id.ovulate_remind_rl:
                Intent ovulateTimeIntent = WheelViewTimeActivity.getStartActIntent(activity.currentActivity,
                        activity.fitInfo.mOvulateWarnHour, activity.fitInfo.mOvulateWarnMin);
                activity.currentActivity.startActivityForResult(ovulateTimeIntent, activity.requestCodeBase + 4);
                activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                break;
        }
    }
}
