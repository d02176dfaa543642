/*
 * Reload button handler: it sets dataInited, which HuatiLoadTask reads when deciding on a loading
 * dialog, then calls loadTopicDetail.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

class TopicReloadClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    TopicReloadClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dataInited = true;
        activity.loadTopicDetail();
    }
}
