/*
 * Handles a day tapped in the calendar fragment. It stores the selection on the activity, updates
 * the today status and tip when the tapped day is today, then redraws the date label, tip text and
 * on/off switch from the selected day. The selection and switch state live on the activity, and
 * the switch click handler reads them too.
 */
package com.midenix.meila.user.period;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.ClickDayStatus;
import com.midenix.meila.user.period.Calendar.CalendarFragment;
import com.midenix.meila.util.DateUtils;

class CalendarClickListener implements CalendarFragment.OnDayClickListener {
	final PeriodHomeActivity activity;

	CalendarClickListener(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void onClicItem(ClickDayStatus mClickDayStatus) {

		if (mClickDayStatus == null)
        {
            return;
        }

		// A tap on today does not replace an existing selection, but a tap on any other day does;
		// when nothing is selected yet, any tapped day becomes the selection.
		if (activity.clickedDayStatus == null)
		{
			activity.clickedDayStatus = mClickDayStatus;
		}else if (activity.clickedDayStatus != null && !mClickDayStatus.isToday)
		{
			activity.clickedDayStatus = mClickDayStatus;
		}

		if (mClickDayStatus.isToday) {
			//更新当天的日期信息
            activity.currentDayStatus = mClickDayStatus;
            activity.showTipsOne();
        }

		if (activity.clickedDayStatus != null) {
			if (activity.clickedDayStatus.day!=null) {
                // getTime() is in milliseconds, so dividing by 1000 passes seconds to the
                // formatter.
                activity.setDayView.setText(DateUtils.getYearMonthDate(activity.clickedDayStatus.day.getTime()/1000));
            }
			activity.setTipsView.setText(activity.clickedDayStatus.getMsg());
			if ((activity.clickedDayStatus.isOn&&activity.clickedDayStatus.isCome())||activity.clickedDayStatus.isGo())
			{
				activity.scrollEnabled=true;
				activity.turnOnView.setImageResource(R.drawable.switch_on_a);
			}else{
				activity.scrollEnabled=false;
				activity.turnOnView.setImageResource(R.drawable.switch_off_a);
			}
			//点击未来日期，隐藏开关
			try {
				// If getDistance throws, the stack trace is printed and the switch keeps its
				// previous visibility.
				if (PeriodManager.getDistance(activity.clickedDayStatus.day,PeriodManager.getCurrentDay())<0)
				{
					activity.turnOnView.setVisibility(View.GONE);
				}else{
					activity.turnOnView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
