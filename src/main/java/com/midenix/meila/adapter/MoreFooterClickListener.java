/*
 * Handles taps on a RecommendTopicAdapter's "more" footer: logs the click with the current
 * recommendUnit's jump label and data, then jumps to that target through MeilaJump.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;

class MoreFooterClickListener implements View.OnClickListener {
    final RecommendTopicAdapter adapter;

    MoreFooterClickListener(RecommendTopicAdapter adapter)
    {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.logClick("more", adapter.recommendUnit.jump_label, adapter.recommendUnit.jump_data);

        MeilaJump.jump(adapter.activity, adapter.recommendUnit.jump_data, adapter.recommendUnit.jump_label);
    }
}
