/*
 * Runnable that ticks once a second. Each run sends message 50 to timerHandler and schedules
 * itself again 1000 ms later.
 */
package com.midenix.meila.c2c.buyer;

class WareDetailRestTimeTask implements Runnable
{
    final WareDetailActivity activity;

    WareDetailRestTimeTask(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void run()
    {
        // The chain stops at the first run where timeEnded is true or alive is false, because no
        // further post is made.
        if( !activity.timeEnded && activity.alive )
        {
            activity.timerHandler.sendEmptyMessage(50);
            activity.timerHandler.postDelayed(this, 1000);
        }
    }
}
