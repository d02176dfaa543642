/*
 * On pull-to-refresh, resets the saved list selection for this fragment's tab to 0 in the home
 * data cache, then sends message 0 to the fragment's handler.
 */
package com.midenix.meila.mbuy;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * 刷新监听器
 *
 */
class WorldBuyUnitRefreshListener implements PullToRefreshBase.OnRefreshListener{
    final MWorldBuyUnitFragment fragment;
    WorldBuyUnitRefreshListener(MWorldBuyUnitFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.homeDataCache.setSelection(fragment.getTabTag(), 0);
        fragment.messageHandler.sendEmptyMessage(0);
    }
}
