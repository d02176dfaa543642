/*
 * Receives the splash activity's delayed messages. Message 1 calls its goToApp, and any other what
 * value is ignored.
 */
package com.midenix.meila.active;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler
{
    final SplashActivity activity;

    SplashHandler(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.goToApp();
                break;
        }
    }
}
