/*
 * Handles the positive button of the report confirmation dialog. It starts the report through the
 * activity's doReportTask, using the slug captured when the listener was built.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

/**
 * Dialog confirm: runs the report task for the stored slug.
 */
class TestReportConfirmListener implements DialogInterface.OnClickListener
{
    final ProductTestReportActivity activity;
    final String slug;
    TestReportConfirmListener(ProductTestReportActivity activity,String slug){
        this.activity = activity;
        this.slug = slug;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.doReportTask(slug);
    }
}
