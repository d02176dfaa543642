package com.midenix.meila.product;

import android.content.DialogInterface;

/**
 * Dialog cancel: does nothing besides the dialog's own close.
 */
class ReportCancelListener2 implements DialogInterface.OnClickListener
{
    final ProductTestReportActivity activity;
    ReportCancelListener2(ProductTestReportActivity activity){
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
