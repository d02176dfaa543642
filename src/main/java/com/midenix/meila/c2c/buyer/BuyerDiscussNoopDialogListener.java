/*
 * Dialog button listener for the discussion fragment whose click does nothing. It keeps a fragment
 * reference that it never reads.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

class BuyerDiscussNoopDialogListener implements DialogInterface.OnClickListener
{
    final BuyerDiscussFragment fragment;

    BuyerDiscussNoopDialogListener(BuyerDiscussFragment fragment)
    {
        this.fragment= fragment;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {

    }
}
