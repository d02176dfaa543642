/*
 * Timer message handler for the ware detail activity. Message 50, sent once a second by
 * WareDetailRestTimeTask, refreshes the remaining time through setRestTime. All other messages are
 * ignored.
 */
package com.midenix.meila.c2c.buyer;

import android.os.Handler;
import android.os.Message;

class WareDetailHandler extends Handler
{
    final WareDetailActivity activity;

    WareDetailHandler(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch( msg.what )
        {
            case 50:
                activity.setRestTime();
                break;
        }
    }
}
