/*
 * Sets isExitAllowed from layout height changes: shrinking sets it true, and growing from a known
 * height sets it false.
 */
package com.midenix.meila.pay;

import com.midenix.meila.widget.MyRelativeLayout;

class ResizeListener implements MyRelativeLayout.KeyBoardCallback{

	final BuyerWriteCommentActivity activity;
	ResizeListener(BuyerWriteCommentActivity activity)
	{
		this.activity =activity;
	}
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		if (h < oldh) {
			activity.isExitAllowed = true;
		}
		if (oldh > 0 && h > oldh) {
			activity.isExitAllowed = false;
		}
	}
}
