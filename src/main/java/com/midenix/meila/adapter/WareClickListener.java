/*
 * Handles a tap on a whole ware row: for an item with a non-empty slug it reports the jump with
 * the owning adapter's stat values when a callback is set, then navigates using the item's jump
 * data and label.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;

class WareClickListener implements View.OnClickListener {
    final WareListAdapter owner;
    final WareItem item;
    final Activity activity;

    WareClickListener(WareListAdapter owner, WareItem item, Activity activity) {
        this.owner = owner;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.slug)) {
            if (owner.callback != null) {
                owner.callback.onJumpReport(item.slug, owner.statSource, owner.statPage, owner.statPosition);
            }
            MeilaJump.jump(activity, item.jump_data, item.jump_label);
        }
    }
}
