/*
 * Click handler that schedules a scroll to the top of the topic list when the clicked view's id is
 * to_top_iv; clicks from views with any other id are ignored.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

import com.midenix.meila.R;

class ToTopClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    ToTopClickListener(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_top_iv:
                activity.scheduleScrollToTop();
                break;
        }
    }
}
