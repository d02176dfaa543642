/*
 * Fragment-group counterpart of the push-click thread: it reports the tapped push message to
 * ServerApi.clickPushMsg on its own thread.
 */
package com.midenix.meila.menu;

import com.midenix.meila.api.ServerApi;

class FragmentPushMsgThread extends Thread
{
    final BaseFragmentActivityGroup activity;
    final String msg;

    FragmentPushMsgThread(BaseFragmentActivityGroup activity, String msg)
    {
        this.activity = activity;
        this.msg = msg;
    }
    public void run() {
        ServerApi.clickPushMsg(msg);
    }
}
