/*
 * Tapping a calendar day stores its date in the adapter's static selected-date field, redraws the
 * calendar, then calls PeriodDataHelper.toldOtherUIChaneged so other screens update.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.user.period.PeriodDataHelper;

import java.util.Date;

class SelectDateClickListener implements View.OnClickListener {
	final PeriodCalendarAdapter outer;
	final Date date;

	SelectDateClickListener(PeriodCalendarAdapter outer, Date date) {
		this.outer = outer;
		this.date = date;
	}

	@Override
	public void onClick(View v) {
		PeriodCalendarAdapter.selectedDate = date;
		outer.notifyDataSetChanged();
		PeriodDataHelper.toldOtherUIChaneged();
	}

}
