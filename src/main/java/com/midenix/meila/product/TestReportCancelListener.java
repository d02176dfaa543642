/*
 * Handles the negative button of the report confirmation dialog. Its click does nothing, so
 * choosing it only lets the dialog close and no report is sent.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

/**
 * Dialog cancel: does nothing besides the dialog's own close.
 */
class TestReportCancelListener implements DialogInterface.OnClickListener
{
    final ProductTestReportActivity activity;
    TestReportCancelListener(ProductTestReportActivity activity){
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
