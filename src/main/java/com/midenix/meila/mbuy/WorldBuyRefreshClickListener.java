/*
 * Retry or refresh button handler that reloads the home tab data by calling getTabData again.
 */
package com.midenix.meila.mbuy;

import android.view.View;

/**
 * 无网络重试或刷新
 *
 */
class WorldBuyRefreshClickListener implements View.OnClickListener{
    final MWorldBuyHomeActivity activity;
    WorldBuyRefreshClickListener(MWorldBuyHomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.getTabData();
    }
}
