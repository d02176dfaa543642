/*
 * Shows the orders screen by setting the activity_user_orders layout inside the shared
 * activity-group base, with no further logic.
 */
package com.midenix.meila.user.orders;

import android.os.Bundle;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * 订单列表
 */
public class OrdersList extends BaseActivityGroup {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_orders);
        
	}
}
