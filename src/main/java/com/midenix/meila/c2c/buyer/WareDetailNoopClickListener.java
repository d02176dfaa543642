/*
 * Dialog button listener for the ware detail activity whose click does nothing. It keeps an
 * activity reference that it never reads.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

class WareDetailNoopClickListener implements DialogInterface.OnClickListener
{
    final WareDetailActivity activity;

    WareDetailNoopClickListener(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {

    }
}
