/*
 * Handler for MyOauthActivity that, whatever the message's what value, hides the soft keyboard of
 * the activity's currentActivity and then runs the base Handler handling.
 */
package com.midenix.meila.openplatform;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.ToastUtil;

/**
 * Hides the soft keyboard of the current activity when any message arrives.
 */
class OauthHideInputHandler extends Handler {
    final MyOauthActivity activity;

    OauthHideInputHandler(MyOauthActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Nothing is hidden while MainActivity.instance is null.
        if(MainActivity.instance!=null) {
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
        super.handleMessage(msg);
    }
}
