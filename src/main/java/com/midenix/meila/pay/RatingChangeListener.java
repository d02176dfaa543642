/*
 * Handles star changes only when they come from the user. A logged-in user sees the star message
 * for the rating; otherwise the bar resets to zero.
 */
package com.midenix.meila.pay;

import android.widget.RatingBar;

import com.midenix.meila.bean.SearchResultProduct;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
	
	final BuyerWriteCommentActivity activity;

	RatingChangeListener(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (fromUser && rating >= 0) {
			if (activity.checkUserLogin(null)) {
				// The cast truncates, so 3.5 stars shows the message for 3.
				activity.userStarMsg.setText(SearchResultProduct.getStarMsg((int) rating));
			} else {
				activity.userStarBar.setRating(0);
			}
		}
	}

}
