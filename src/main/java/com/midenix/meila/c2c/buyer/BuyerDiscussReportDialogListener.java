/*
 * Confirms a report on the discussion screen. Any button click shows the progress dialog on the
 * fragment's activity and starts a ReportTask. That task reads this listener's type and slug and
 * later closes the dialog.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

import com.midenix.meila.R;

class BuyerDiscussReportDialogListener implements DialogInterface.OnClickListener
{
    final BuyerDiscussFragment fragment;
    final BuyerDiscussFragment.ReportTargetType type;
    final String slug;

    BuyerDiscussReportDialogListener(BuyerDiscussFragment fragment, BuyerDiscussFragment.ReportTargetType type, String slug)
    {
        this.fragment= fragment;
        this.type= type;
        this.slug= slug;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // The progress dialog must be up before the task starts, because
        // ReportTask.showJubaoResult dismisses it on both outcomes.
        fragment.activity.showProgressDlg(fragment.getString(R.string.jubao_ing), false);
        new ReportTask(this).execute();
    }
}
