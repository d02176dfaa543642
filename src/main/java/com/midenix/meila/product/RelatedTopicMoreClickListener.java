/*
 * Handles the control that opens more related topics: it writes a debug line, records a statistics
 * event and opens the full related list.
 */
package com.midenix.meila.product;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;

class RelatedTopicMoreClickListener implements View.OnClickListener {
    final ProductRelatedTopicActivity activity;

    RelatedTopicMoreClickListener(ProductRelatedTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("ProductRelatedTopicActivity", "log_click_productdetailv4_morerelatedvtalk");
        // This call has no try block, so an exception here propagates and openAllRelated is not
        // reached.
        StatFunctions.log_click_productdetailv4_morerelatedvtalk();
        activity.openAllRelated();
    }
}
