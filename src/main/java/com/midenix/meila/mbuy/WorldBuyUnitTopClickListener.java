/*
 * Handles the back-to-top button by posting a delayed hide-go-to-top message to the fragment's
 * handler; other view ids are ignored.
 */
package com.midenix.meila.mbuy;

import android.view.View;

import com.midenix.meila.R;

/**
 * 回到顶部点击监听
 *
 */
class WorldBuyUnitTopClickListener implements View.OnClickListener{
    final MWorldBuyUnitFragment fragment;
    WorldBuyUnitTopClickListener(MWorldBuyUnitFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.to_top_iv:
            // Scrolling to the top is deferred 300 ms through the handler.
            fragment.messageHandler.sendEmptyMessageDelayed(MWorldBuyUnitFragment.MSG_WORLDBUY_HIDE_GO_TO_TOP, 300L);
            break;
        }
    }
}
