/*
 * Dialog listener for the discussion fragment. Choosing item 0 copies the captured text to the
 * clipboard through the fragment's activity; any other item is ignored.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CopyTextDialogListener implements DialogInterface.OnClickListener
{
    final BuyerDiscussFragment fragment;
    final String text;

    CopyTextDialogListener(BuyerDiscussFragment fragment, String text)
    {
        this.fragment= fragment;
        this.text= text;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        if (which == 0)
        {
            ToastUtil.copyTextToClipboard(fragment.activity, text);
        }
    }
}
