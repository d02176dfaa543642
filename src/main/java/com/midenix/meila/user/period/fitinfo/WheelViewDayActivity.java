/*
 * Shows a single-wheel picker for a number of days, whose title and range depend on the "type"
 * extra, and returns the chosen count to its caller. onCreate reads the type and starting day
 * before setupViews builds the adapter, because DayCountAdapter fixes its range from dayType when
 * it is constructed. On OK, DayActivityClickListener converts the wheel position back into a day
 * count.
 */
package com.midenix.meila.user.period.fitinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelViewWithBackGround;

public class WheelViewDayActivity extends BaseActivityGroup {

	private int dayType = 0;// current day type: 11 = period length, 12 = cycle length
	
	private TextView titleView;
	WheelViewWithBackGround dayWheel;
	private Button cancelButton;
	private Button okButton;
	DayCountAdapter dayAdapter;
	/**
	 * Set from the "default" extra, which is 1 when missing and clamps to the first entry. It
	 * stays 0 without an intent, leaving the adapter's own default.
	 */
	private int defaultDay;
	
	@Override
	public boolean back() {
	    if(isFromPush){
	        isFromPush = false;
	        jumpToMainActivity();
	    }
	    ToastUtil.hideSoftInput(currentActivity);
	    finish();
	    overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	    return true;
	}

	public static Intent getStartActIntent(Activity activity, int type, int day) {
		Intent intent = new Intent(activity, WheelViewDayActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("default", day);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_period_set_day);
		
		Intent intent = getIntent();
		if(null != intent){
			dayType = intent.getIntExtra("type", 0);
			defaultDay = intent.getIntExtra("default", 1);
		}
		
		setupViews();
	}
	
	private void setupViews(){
		
		titleView = (TextView) findViewById(R.id.title_show_tv);
		// Any type other than 11 or 12 gets the generic title and, in the adapter, the short
		// range.
		switch(dayType){
		case 11:
			titleView.setText("经期天数");
			break;
		case 12:
			titleView.setText("周期天数");
			break;
			default: titleView.setText("选择天数");
		}
		
		cancelButton = (Button) findViewById(R.id.day_set_cancel_btn);
		okButton = (Button) findViewById(R.id.day_set_ok_btn);
        okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		dayWheel = (WheelViewWithBackGround) findViewById(R.id.wheel_day_select);
		dayWheel.setTextColor(0xFF888888);
		dayWheel.setSelectedColor(0xFFFF7DA8);
        dayWheel.setVisibleItems(5);
        dayAdapter = new DayCountAdapter();
        dayWheel.setAdapter(dayAdapter);
        // Converts the day into an index before the wheel is positioned, e.g. a 30-day cycle gives
        // index 15.
        if (defaultDay > 0) dayAdapter.setSelectedDay(defaultDay);
        dayWheel.setCurrentItem(dayAdapter.getSelectedIndex());
	}

    View.OnClickListener clickListener = new DayActivityClickListener(this);

	class DayCountAdapter implements WheelAdapter{

		/**
		 * Type 12 lists 15 to 100 days (86 items); every other type lists 2 to 14 days (13 items).
		 */
		private int firstDay = dayType == 12 ? 15 : 2;
		/**
		 * The default index is 13 for type 12 and 3 otherwise, i.e. 28 days and 5 days.
		 */
		private int selectedIndex = dayType  == 12 ? 13 : 3;
		
		@Override
		public int getItemsCount() {
			return dayType == 12 ? 86 : 13;
		}

		@Override
		public String getItem(int index) {
			return index >=0 && index < getItemsCount() ? String.valueOf(getDay(index)) : null;
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}
		
		private int getSelectedIndex() {
			return selectedIndex;
		}
		
		/**
		 * Out-of-range positions clamp to the first or last entry, so the result always stays in
		 * the listed range.
		 */
		public int getDay(int pos) {
			if (pos < 0)
                pos = 0;
            else if (pos >= getItemsCount())
                pos = getItemsCount() - 1;
			return firstDay + pos;
		}
		
		private void setSelectedDay(int day) {
			// For example, type 11 with 20 days gives 18, which clamps to 12, i.e. 14 days.
			int _pos = day - firstDay;
			if (_pos < 0) {
				_pos = 0;
			} else if (_pos >= getItemsCount()) {
				_pos = getItemsCount() - 1;
			}
			this.selectedIndex = _pos;
		}
		
	}
	
}
