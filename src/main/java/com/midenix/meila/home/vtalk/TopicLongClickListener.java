/*
 * Forwards a long click on the topic text to doLongClick with the huati slug, an empty second
 * slug, the vtalk target type and the author's slug.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.home.vtalk.topicheader.PlainTopicView;

class TopicLongClickListener implements PlainTopicView.OnTextLongClickListener {
    private final TopicDetailActivity activity;

    TopicLongClickListener(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void onLongClick(String content) {
        // Skipped when huati or its user is null, since the author's slug is needed.
        if (activity.huati != null && activity.huati.user != null)
            activity.doLongClick(content, activity.huatiSlug, "", AbsHuatiOperateActivity.VtalkTargetType.vtalk, activity.huati.user.slug);
    }
}
