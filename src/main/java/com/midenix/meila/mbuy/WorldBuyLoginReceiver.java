/*
 * Reloads the home tab data when a broadcast with the action "user login" arrives; any other
 * action is ignored.
 */
package com.midenix.meila.mbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户登录
 *
 */
class WorldBuyLoginReceiver extends BroadcastReceiver{
    final MWorldBuyHomeActivity activity;
    WorldBuyLoginReceiver(MWorldBuyHomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if("user login".equals(intent.getAction())){
            activity.getTabData();
        }
    }
    
}
