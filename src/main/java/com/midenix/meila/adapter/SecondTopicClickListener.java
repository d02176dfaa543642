package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Topic;

/**
 * Handles a click on the second topic of a row. The related-topic statistic is recorded only when
 * a topic slug was set on the adapter.
 */
class SecondTopicClickListener implements View.OnClickListener {
    final Topic d2;
    final RecommendTopicAdapter adapter;

    SecondTopicClickListener(RecommendTopicAdapter adapter, Topic paramTopic)
    {
        this.adapter=adapter;
        d2=paramTopic;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(adapter.huatiSlug)) {
            StatFunctions.log_click_vtalkdetailv4_relatedvtalks(adapter.huatiSlug, d2.slug);
        }
        // Type 1 jumps to a vtalk by slug. Type 2 needs both jump data and label. With any other
        // type, or missing fields, the click does nothing beyond logging.
        if (adapter.type == 1 && !TextUtils.isEmpty(d2.slug)) {
            adapter.logClick("pic", MeilaJump.JumpLabel.vtalk.name(), d2.slug);
            MeilaJump.jump(adapter.activity, d2.slug, MeilaJump.JumpLabel.vtalk.name());
        }

        if (adapter.type == 2 && !TextUtils.isEmpty(d2.jump_data) && !TextUtils.isEmpty(d2.jump_label)) {
            adapter.logClick("pic", d2.jump_label, d2.jump_data);
            MeilaJump.jump(adapter.activity, d2.jump_data, d2.jump_label);
        }
    }
}
