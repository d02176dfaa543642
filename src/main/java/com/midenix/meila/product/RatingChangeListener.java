/*
 * Updates the star caption and the right button's enabled state when the user changes the comment
 * rating.
 */
package com.midenix.meila.product;

import android.widget.RatingBar;

import com.midenix.meila.bean.SearchResultProduct;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ProductWriteCommentActivity activity;

    RatingChangeListener(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        // Changes made from code, where fromUser is false, are ignored.
        if (fromUser && rating >= 0) {
            // The rating is cast to int, so 3.5 stars looks up the message for 3.
            activity.starMsgTv.setText(" | " + SearchResultProduct.getStarMsg((int) rating));
            if (activity.canSubmit()) {
                activity.rightBtn.setEnabled(true);
            } else {
                activity.rightBtn.setEnabled(false);
            }
        }
    }
};
