/*
 * Negative-button handler for the report confirmation dialog; its click body is empty, and the
 * stored activity is never read.
 */
package com.midenix.meila.product;

import com.midenix.meila.menu.BaseActivityGroup;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnClickListener {

    final BaseActivityGroup activity;

    ReportCancelListener(BaseActivityGroup productRelatedTopicActivity) {
        activity = productRelatedTopicActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }

}
