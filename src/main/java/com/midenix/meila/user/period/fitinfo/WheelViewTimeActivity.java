/*
 * Shows an hour and minute wheel picker, seeded from the "hour" and "minute" extras, for choosing
 * a reminder time. Each wheel index equals its value, so the extras serve directly as positions
 * and TimeActivityClickListener reads the positions back as the result. back() closes the screen.
 */
package com.midenix.meila.user.period.fitinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelViewWithBackGround;

public class WheelViewTimeActivity extends BaseActivityGroup {

	/**
	 * Package-visible so TimeActivityClickListener can read the current item.
	 */
	WheelViewWithBackGround hourWheel;
	private Button cancelButton;
	private Button okButton;
	WheelViewWithBackGround minuteWheel;
	private HourWheelAdapter hourAdapter;
	private MinuteWheelAdapter minuteAdapter;

    private int hour = 0;
    private int minute = 0;
    /**
     * Created with the activity before onCreate, so setupViews can attach it to both buttons.
     */
    View.OnClickListener clickListener = new TimeActivityClickListener(this);
	
	
	public static Intent getStartActIntent(Activity activity, int hour, int minute) {
		Intent intent = new Intent(activity, WheelViewTimeActivity.class);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_period_set_time);
		
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras, or no intent, leave both values at 0, so the wheels start at 00.
            hour = intent.getIntExtra("hour", 0);
            minute = intent.getIntExtra("minute", 0);
        }

		setupViews();
	}
	
	private void setupViews(){
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		okButton = (Button) findViewById(R.id.ok_btn);
        okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		hourWheel = (WheelViewWithBackGround) findViewById(R.id.wheel_hour_select);
		hourWheel.setTextColor(0xFF888888);
		hourWheel.setSelectedColor(0xFFFF7DA8);
		hourWheel.setVisibleItems(5);
		hourAdapter = new HourWheelAdapter();
		hourWheel.setAdapter(hourAdapter);
		// The hour is used directly as the index, valid from 0 to 23.
		hourWheel.setCurrentItem(hour);
		
		minuteWheel = (WheelViewWithBackGround) findViewById(R.id.wheel_minute_select);
		minuteWheel.setTextColor(0xFF888888);
		minuteWheel.setSelectedColor(0xFFFF7DA8);
		minuteWheel.setVisibleItems(5);
		minuteAdapter = new MinuteWheelAdapter();
		minuteWheel.setAdapter(minuteAdapter);
		// Likewise, the minute is the index, valid from 0 to 59.
		minuteWheel.setCurrentItem(minute);
	}
	
	class HourWheelAdapter implements WheelAdapter{

		@Override
		public int getItemsCount() {
			return 24;
		}

		@Override
		public String getItem(int index) {
			// Single digits are zero-padded, e.g. 7 gives "07"; indices outside 0 to 23 give null.
			return index >=0 && index < getItemsCount() ?
					index < 10 ? "0"+index : ""+index : null;
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}
		
	}
	
	class MinuteWheelAdapter implements WheelAdapter{
		
		@Override
		public int getItemsCount() {
			return 60;
		}
		
		@Override
		public String getItem(int index) {
			// Same padding, over the range 0 to 59.
			return index >=0 && index < getItemsCount() ?
					index < 10 ? "0"+index : ""+index : null;
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}
		
	}

	@Override
	public boolean back() {
	    // isFromPush is an inherited flag. It is cleared before jumpToMainActivity, so later back
	    // calls skip the jump.
	    if(isFromPush){
	        isFromPush = false;
	        jumpToMainActivity();
	    }
	    ToastUtil.hideSoftInput(currentActivity);
	    finish();
	    overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	    return true;
	}

}
