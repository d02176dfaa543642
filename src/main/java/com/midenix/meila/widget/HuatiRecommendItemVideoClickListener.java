/*
 * Click handler for one recommended video. When a RecommendClickCallback was supplied, it receives
 * the video slug and decides what happens. Otherwise the video detail screen for that slug opens
 * directly.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.adapter.HuatiRecommendVideoAdapter;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.home.video.VideoDetailActivity;

    class HuatiRecommendItemVideoClickListener implements View.OnClickListener {
         final HuatiRecommendItemView itemView;
         final VideoListItem item;
         final HuatiRecommendVideoAdapter.RecommendClickCallback clickCallback;

         HuatiRecommendItemVideoClickListener(HuatiRecommendItemView view, VideoListItem item, HuatiRecommendVideoAdapter.RecommendClickCallback clickCallback) {
            itemView = view;
            this.item = item;
            this.clickCallback = clickCallback;
        }

        @Override
        public void onClick(View v) {
            // A null item makes the click a no-op on both paths.
            if (item != null) {
                // The callback takes priority, so supplying one replaces the default navigation
                // entirely.
                if (clickCallback != null) {
                    clickCallback.onClick(item.slug);
                } else itemView.context.startActivity(VideoDetailActivity.getStartActIntent(itemView.context,
                        item.slug));
            }
        }
    }
