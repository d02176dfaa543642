package com.midenix.meila.product;

import android.content.DialogInterface;

/**
 * Positive button of the report dialog; runs the report task for the slug it was built with.
 */
class ReportConfirmListener implements DialogInterface.OnClickListener {

    final String keyword;

    final ProductRelatedTopicActivity activity;

    ReportConfirmListener(ProductRelatedTopicActivity productRelatedTopicActivity, String s) {
        activity = productRelatedTopicActivity;
        keyword = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.doReportTask(keyword);
    }

}
