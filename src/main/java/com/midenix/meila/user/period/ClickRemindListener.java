/*
 * Passes reminder text from a period-start toggle to the activity's message display, and drops
 * null or empty text.
 */
package com.midenix.meila.user.period;

import android.text.TextUtils;

class ClickRemindListener implements PeriodDataHelper.RemindListener {
	final PeriodClickListener host;

	ClickRemindListener(PeriodClickListener periodClickListener) {
		this.host = periodClickListener;
	}

	@Override
	public void remindMsg(String msg) {

		if (!TextUtils.isEmpty(msg)) {
			host.activity.showMsg(msg);
		}
	}
}
