/*
 * Click handler for the seller's review screen. The left icon goes back. The ware area opens the
 * ware's detail page when ware is set. The reply button submits the typed text.
 */
package com.midenix.meila.c2c.seller;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.c2c.buyer.WareDetailActivity;

class ReviewReplyClickListener implements View.OnClickListener {
    final SellerReviewCommentsActivity activity;

    ReviewReplyClickListener(SellerReviewCommentsActivity sellerReviewCommentsActivity) {
        this.activity = sellerReviewCommentsActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                activity.back();
                return;
            case R.id.comment_ware_layout:
                if (activity.ware != null) {
                    activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity, activity.ware.slug, false));
                    return;
                }
                return;
            case R.id.reply_comment_btn:
                // Empty text is ignored. Otherwise the text is stored in replyContent before
                // submitReply is called; it isn't trimmed, so text of only spaces still goes
                // through.
                if (!TextUtils.isEmpty(activity.replyEdit.getText().toString())) {
                    activity.replyContent = activity.replyEdit.getText().toString();
                    activity.submitReply();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
