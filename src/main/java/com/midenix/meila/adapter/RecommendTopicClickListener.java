/*
 * Turns a tap on a topic into a statistic and a MeilaJump navigation. It reads huatiSlug, type and
 * activity from the owning RecommendTopicAdapter when the tap happens, not when the listener is
 * made, so later changes to those fields reach listeners that are already attached. Types 1 and 2
 * exclude each other, so a tap makes at most one jump.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Topic;

/**
 * Handles a click on a topic of a row. The related-topic statistic is recorded only when a
 * topic slug was set on the adapter.
 */
class RecommendTopicClickListener implements View.OnClickListener {
    final Topic topic;
    final RecommendTopicAdapter adapter;

    RecommendTopicClickListener(RecommendTopicAdapter adapter, Topic topic)
    {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        // This statistic is logged before the type checks, so it fires even when no jump follows.
        if (!TextUtils.isEmpty(adapter.huatiSlug)) {
            StatFunctions.log_click_vtalkdetailv4_relatedvtalks(adapter.huatiSlug, topic.slug);
        }
        // Type 1 jumps to a vtalk by slug. Type 2 needs both jump data and label. With any other
        // type, or missing fields, the click does nothing beyond logging.
        if (adapter.type == 1 && !TextUtils.isEmpty(topic.slug)) {
            // logClick runs before the jump, with "pic" as its first argument.
            adapter.logClick("pic", MeilaJump.JumpLabel.vtalk.name(), topic.slug);
            MeilaJump.jump(adapter.activity, topic.slug, MeilaJump.JumpLabel.vtalk.name());
        }

        if (adapter.type == 2 && !TextUtils.isEmpty(topic.jump_data) && !TextUtils.isEmpty(topic.jump_label)) {
            adapter.logClick("pic", topic.jump_label, topic.jump_data);
            MeilaJump.jump(adapter.activity, topic.jump_data, topic.jump_label);
        }
    }
}
