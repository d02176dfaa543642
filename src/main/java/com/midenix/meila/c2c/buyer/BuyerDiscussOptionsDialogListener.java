/*
 * Handles the option list shown for a long-pressed discussion entry. Item 0 copies the captured
 * text to the clipboard. Item 1 opens the fragment's report dialog for the captured target type
 * and slug.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class BuyerDiscussOptionsDialogListener implements DialogInterface.OnClickListener
{
    final BuyerDiscussFragment fragment;
    final String text;
    final BuyerDiscussFragment.ReportTargetType type;
    final String slug;

    BuyerDiscussOptionsDialogListener(BuyerDiscussFragment fragment, String text, BuyerDiscussFragment.ReportTargetType type, String slug)
    {
        this.fragment= fragment;
        this.text= text;
        this.type= type;
        this.slug= slug;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // Any position other than 0 or 1 matches neither branch and is ignored.
        if (which == 0)
        {
            ToastUtil.copyTextToClipboard(fragment.activity, text);
        }
        else if (which == 1)
        {
            fragment.showReportDialog(type, slug);
        }
    }
}
