/*
 * A click listener bound to one top entrance: each tap passes that entrance's jump data and label
 * to MeilaJump.jump, with the home activity as the context.
 */
package com.midenix.meila.mbuy;

import android.view.View;

import com.midenix.meila.bean.MbuyTopEntrance;
import com.midenix.meila.bean.MeilaJump;

/**
 * Opens a top entrance's jump target.
 */
class EntranceClickListener implements View.OnClickListener {
    final MbuyHomeActivity activity;
    final MbuyTopEntrance entrance;

    EntranceClickListener(MbuyHomeActivity activity, MbuyTopEntrance entrance) {
        this.activity = activity;
        this.entrance = entrance;
    }

    @Override
    public void onClick(View v) {
        MeilaJump.jump(activity, entrance.jump_data, entrance.jump_label);
    }
}
