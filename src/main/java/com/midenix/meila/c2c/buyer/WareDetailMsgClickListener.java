/*
 * Dialog listener that posts message 76 to the ware detail activity's messageHandler, whichever
 * button is clicked.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

class WareDetailMsgClickListener implements DialogInterface.OnClickListener
{
    final WareDetailActivity activity;

    WareDetailMsgClickListener(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        activity.messageHandler.sendEmptyMessage(76);
    }
}
