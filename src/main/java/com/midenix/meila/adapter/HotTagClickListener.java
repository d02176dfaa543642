/*
 * Handles a tap on one hot tag. It logs the tag title as a statistics event, then jumps to the
 * tag's target using the activity held by the owning HotTagsAdapter.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.bean.MeilaJump;

class HotTagClickListener implements View.OnClickListener {
    final HotTagsAdapter adapter;
    final KeyWords keyWords;
    HotTagClickListener(HotTagsAdapter parent, KeyWords data) {
        adapter = parent;
        keyWords = data;
    }

    @Override
    public void onClick(View v) {
        StatFunctions.log_click_index_learnmakeup_hottag(keyWords.title);
        MeilaJump.jump(adapter.activity, keyWords.jump_data, keyWords.jump_label);
    }


}
