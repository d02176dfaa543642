/*
 * Confirms a report on the reply screen. A click shows the progress dialog through the activity's
 * currentActivity and starts a ReplyReportTask. The task receives this listener, which holds the
 * target type and text.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

import com.midenix.meila.R;

class BuyerReplyReportDialogListener implements DialogInterface.OnClickListener
{
    final BuyerDiscussReplyActivity activity;
    final BuyerDiscussReplyActivity.ReportTarget type;
    final String text;

    BuyerReplyReportDialogListener(BuyerDiscussReplyActivity activity, BuyerDiscussReplyActivity.ReportTarget type, String text)
    {
        this.activity= activity;
        this.type= type;
        this.text= text;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        activity.currentActivity.showProgressDlg(activity.getString(R.string.jubao_ing), false);
        // An empty Void array is the same as calling execute with no arguments.
        new ReplyReportTask(this).execute(new Void[0]);
    }
}
