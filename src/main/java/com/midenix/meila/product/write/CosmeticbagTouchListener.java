/*
 * Holds the cosmetic-bag activity so that every touch on the attached view can ask ToastUtil to
 * hide the soft input for that activity.
 */
package com.midenix.meila.product.write;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.util.ToastUtil;

class CosmeticbagTouchListener implements View.OnTouchListener {
    final SearchProductWithCosmeticbagActivity activity;
    
    CosmeticbagTouchListener(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	/**
     * Hides the soft keyboard on touch without consuming the event.
     */
    public boolean onTouch(View v, MotionEvent event) {
        ToastUtil.hideSoftInput(activity);
        return false;  
    }
}
