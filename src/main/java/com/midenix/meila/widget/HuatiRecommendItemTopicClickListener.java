/*
 * Click handler bound to one topic. It reports the click with the topic slug and then opens the
 * topic detail screen for that slug through the item view's context.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

    class HuatiRecommendItemTopicClickListener implements View.OnClickListener {
         final HuatiRecommendItemView itemView;
         final Topic topic;

         HuatiRecommendItemTopicClickListener(HuatiRecommendItemView view, Topic topic) {
            itemView = view;
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            // With no topic bound, the click neither reports nor navigates.
            if (topic != null) {
                itemView.clickReport(topic.slug);
                itemView.context.startActivity(TopicDetailActivity.getStartActIntent(itemView.context, topic.slug));
            }
        }
    }
