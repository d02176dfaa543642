/*
 * Background thread that reports a tapped push message to the server through
 * ServerApi.clickPushMsg, keeping the network call off the caller's thread.
 */
package com.midenix.meila.menu;

import com.midenix.meila.api.ServerApi;

class ClickPushMsgThread extends Thread {
    final BaseActivityGroup activity;
    final String msg;

    ClickPushMsgThread(BaseActivityGroup activity, String msg)
    {
        this.activity = activity;
        this.msg = msg;
    }
    public void run() {
        ServerApi.clickPushMsg(msg);
    }
}
