/*
 * Opens the full list of test reports through the activity when the attached view is clicked.
 */
package com.midenix.meila.product;

import android.view.View;

class TestReportClickListener implements View.OnClickListener
{
    final ProductTestReportActivity activity;
    TestReportClickListener(ProductTestReportActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.openAllReports();
    }
}
