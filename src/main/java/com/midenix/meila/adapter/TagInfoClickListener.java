/*
 * Handles a tap on the tag info row: it records a click statistic with the adapter data's title,
 * logging and ignoring any failure so that navigation still runs, then jumps using the item's jump
 * data and label.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.TagInfoItem;
import com.midenix.meila.util.LogUtil;

class TagInfoClickListener implements View.OnClickListener {
    final TagInfoAdapter adapter;
    final TagInfoItem item;

    TagInfoClickListener(TagInfoAdapter adapter, TagInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        try {
            StatFunctions.log_click_pinpaijieshao_jieshao(adapter.data.title);
        } catch (Exception e) {
            LogUtil.d("TagInfoAdapter", e.getMessage());
        }
        MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);
    }
}
