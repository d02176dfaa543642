/*
 * Positive-button handler for the report dialog; it hands its slug to the report task of the
 * activity that owns the dialog.
 */
package com.midenix.meila.product;

import com.midenix.meila.menu.BaseActivityGroup;

import android.content.DialogInterface;

class ReportConfirmListener implements DialogInterface.OnClickListener {

    final String slug;

    final BaseActivityGroup activity;

    ReportConfirmListener(BaseActivityGroup activity, String slug) {
        this.activity = activity;
        this.slug = slug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Comment screens are checked first, and every other activity is cast to the related-topic
        // screen, so only these two types can host this listener.
        if (activity instanceof ProductCommentActivity)
            ((ProductCommentActivity) activity).doReportTask(slug);
        else
            ((ProductRelatedTopicActivity) activity).doReportTask(slug);
    }

}
