/*
 * Hides the soft keyboard for the share helper's activity whenever a message arrives, but only
 * while MainActivity.instance is set.
 */
package com.midenix.meila.openplatform;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.ToastUtil;

class HideInputHandler extends Handler {

    final ShareHelper shareHelper;

    HideInputHandler(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void handleMessage(Message msg) {
        if(MainActivity.instance!=null){
            ToastUtil.hideSoftInput(shareHelper.activity);
        }
        super.handleMessage(msg);
    };
}
