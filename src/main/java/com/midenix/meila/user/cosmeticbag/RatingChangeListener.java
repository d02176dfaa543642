/*
 * Updates the star text when the user changes the rating.
 */
package com.midenix.meila.user.cosmeticbag;

import android.widget.RatingBar;

import com.midenix.meila.bean.SearchResultProduct;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final ProductWriteCommentUsedActivity activity;

	RatingChangeListener(ProductWriteCommentUsedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// The else belongs to the inner if: a user change by someone failing the login check
		// resets the bar to 0 instead of showing the message; that reset is not from the user, so
		// it is ignored here.
		if (fromUser && rating >= 0) if (activity.checkUserLogin(null)) activity.starMsgText.setText(" | " + SearchResultProduct.getStarMsg((int) rating));
		else
			activity.userStarBar.setRating(0);
	}
}
