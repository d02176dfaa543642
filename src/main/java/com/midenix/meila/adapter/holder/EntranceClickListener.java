/*
 * Click handler for one entrance slot that passes the entrance's jump_data and jump_label to
 * MeilaJump.jump, using the adapter's activity as context.
 */
package com.midenix.meila.adapter.holder;

import android.view.View;

import com.midenix.meila.bean.MbuyTopEntrance;
import com.midenix.meila.bean.MeilaJump;

class EntranceClickListener implements View.OnClickListener {
    final MbuyTopEntrance entrance;
    final EntranceAdapter adapter;

    EntranceClickListener(EntranceAdapter adapter, final MbuyTopEntrance value) {
        this.adapter = adapter;
        this.entrance = value;
    }

    @Override
    public void onClick(View v) {
        MeilaJump.jump(adapter.activity, entrance.jump_data, entrance.jump_label);
    }
}
