package com.midenix.meila.mbuy;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * 加载更多监听器
 *
 */
class WorldBuyUnitLoadListener implements AutoLoadListView.OnAutoLoadListener{
    final MWorldBuyUnitFragment fragment;
    WorldBuyUnitLoadListener(MWorldBuyUnitFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onload() {
        // Asks the fragment's handler to load the next page.
        fragment.messageHandler.sendEmptyMessage(MWorldBuyUnitFragment.MessageHandler.MSG_WORLDBUY_LOAD_MOREWARE); // 読み込み中
    }
    
}
