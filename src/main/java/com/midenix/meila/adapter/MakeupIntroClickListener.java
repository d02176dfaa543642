/*
 * Handles a tap on one makeup intro item. It logs the item's title, jump label and jump data as a
 * statistics event, then jumps to that target using the activity of the section adapter that owns
 * the item adapter.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MakeupShowItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

class MakeupIntroClickListener implements View.OnClickListener {
    final MakeupIntroSectionAdapter.MakeupIntroItemsAdapter adapter;
    final MakeupShowItem item;
    MakeupIntroClickListener(MakeupIntroSectionAdapter.MakeupIntroItemsAdapter parent, MakeupShowItem data) {
        adapter = parent;
        item = data;
    }

    @Override
    public void onClick(View v) {
        // A logging failure is caught and written at debug level, so the jump below still happens.
        try {
            StatFunctions.log_click_indexlearnmakeup_in(item.title,
                    item.jump_label, item.jump_data);
        } catch (Exception e) {
            LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
        }
        MeilaJump.jump(adapter.owner.activity, item.jump_data,
                item.jump_label);
    }
}
