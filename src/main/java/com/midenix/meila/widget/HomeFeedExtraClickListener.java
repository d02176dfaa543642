/*
 * Handles a click on a feed's extra bottom item. It logs a click statistic when a source and a
 * feed are both present, then jumps using the extra item's jump data and label.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.FeedExtraBottom;
import com.midenix.meila.bean.Feedfeed;
import com.midenix.meila.bean.MeilaJump;

class HomeFeedExtraClickListener implements View.OnClickListener {
    final HomeFeedBottomMoreLayout layout;
    final String statSource;
    final Feedfeed feed;
    final FeedExtraBottom extra;

    HomeFeedExtraClickListener(HomeFeedBottomMoreLayout layout, String statSource, Feedfeed feed, FeedExtraBottom extra) {
        this.layout = layout;
        this.statSource = statSource;
        this.feed = feed;
        this.extra = extra;
    }


    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.statSource) && feed != null) {
            // The statistic carries the feed's jump fields, not the extra item's.
            StatFunctions.log_click_index_feeds_allvideo(this.statSource, feed.jump_label, feed.jump_data);
        }

        // The layout's context is cast to Activity, so the layout must be hosted in an Activity.
        MeilaJump.jump((Activity) this.layout.mContext, extra.jump_data, extra.jump_label);
    }
}
