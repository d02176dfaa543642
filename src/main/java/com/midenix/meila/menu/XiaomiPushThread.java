/*
 * Background thread that logs the current push token from AppUtils and then fetches the server
 * constants through ServerApi.getServerConst, keeping both off the main thread.
 */
package com.midenix.meila.menu;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.LogUtil;

class XiaomiPushThread extends Thread {
    final MainActivity activity;
    XiaomiPushThread(MainActivity a)
    {
        activity = a;
    }

    public void run() {
        LogUtil.d("xiaomi push","push---getXiaomiRegIdReceiver----"+AppUtils.getPushToken());
        ServerApi.getServerConst();
    }
}
