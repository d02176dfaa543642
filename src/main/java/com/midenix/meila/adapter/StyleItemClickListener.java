/*
 * On a click on a style cell, logs a statistics event with the item's jump label and data, then
 * opens the target through MeilaJump from the outer adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MakeupShowItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

class StyleItemClickListener implements View.OnClickListener {
    final MakeupStyleAdapter.StyleItemAdapter holder;
    final MakeupShowItem item;

    StyleItemClickListener(MakeupStyleAdapter.StyleItemAdapter holder, MakeupShowItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Any exception from logging is caught and logged, so the jump below still runs.
        try {
            StatFunctions.log_click_makeupclassification_detail(item.jump_label, item.jump_data);
        }
        catch (Exception e) {
            LogUtil.d(holder.outer.tag, e.getMessage());
        }
        MeilaJump.jump(holder.outer.activity, item.jump_data, item.jump_label);
    }
}
