/*
 * Click handler for one ware row: a tap opens the row's jump target through MeilaJump with the
 * adapter's activity, and does nothing when the row was bound with no item.
 */
package com.midenix.meila.discover.homePage;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.UserActionInfo;

class WareClickListener implements View.OnClickListener {
    final DiscoverWareAdapter adapter;
    final UserActionInfo info;

    WareClickListener(DiscoverWareAdapter adapter, UserActionInfo info) {
        this.adapter = adapter;
        this.info = info;
    }
    
    @Override
    public void onClick(View v) {
        // info is null when the row was bound without data.
        if (info != null) {
            MeilaJump.jump(adapter.activity, info.jump_data, info.jump_label);
        }
        
    }
}
