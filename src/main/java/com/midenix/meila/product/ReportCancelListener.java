package com.midenix.meila.product;

import android.content.DialogInterface;

/**
 * Negative button of the report dialog; the dialog closes and nothing is sent.
 */
class ReportCancelListener implements DialogInterface.OnClickListener {

    final ProductRelatedTopicActivity activity;

    ReportCancelListener(ProductRelatedTopicActivity productRelatedTopicActivity) {
        activity = productRelatedTopicActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }

}
