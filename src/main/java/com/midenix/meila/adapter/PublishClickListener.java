/*
 * Click handler for the publish button in the edit-mode footer of TopicCommentAdapter: it opens
 * the topic publish screen for a comment and applies that screen's start animation.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.StringUtils;

class PublishClickListener implements View.OnClickListener {
    final TopicCommentAdapter adapter;

    PublishClickListener(TopicCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_complete_photo_and_text:
                // Nothing happens without a topic slug; the screen is started for a result with
                // request code 1001, so the answer arrives in operateActivity's onActivityResult.
                if (StringUtils.isNotEmpty(adapter.topicSlug)) {
                    adapter.operateActivity
                            .startActivityForResult(
                                    TopicpublishFragmentActivity
                                            .getStartActIntent(
                                                    adapter.operateActivity,
                                                    TopicpublishFragmentActivity.SelectImageType.publish_topic_comment,
                                                    1),
                                    1001);

                    adapter.operateActivity.setStartTopicpublishAnim(adapter.operateActivity);
                }
                break;
        }
    }
}
