/*
 * Click dispatcher for the style-choice screen covering back, buy and a count stepper. The minus
 * button never drops buyCount below 1, and plus delegates to doAddBuyCount.
 */
package com.midenix.meila.pay;

import android.view.View;

import com.midenix.meila.R;

class WareStyleClickListener implements View.OnClickListener{

	final WareStyleChoiceActivity activity;
	WareStyleClickListener(WareStyleChoiceActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.left_iv:
			activity.back();
			break;
		case R.id.count_subtract_tv:
			if (activity.buyCount > 1) {
				activity.buyCount--;
			}
			// The count view is redrawn even when the count was already 1.
			activity.initBuyCountView();
			break;
		case R.id.count_add_tv:
			activity.doAddBuyCount();
			break;
		case R.id.go_buy_tv:
			activity.toBuy();
			break;
		default:
			break;	
		}
	}

}
