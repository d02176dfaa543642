/*
 * On a long press, passes the topic's slug to the activity's report action, but only when the
 * topic and its slug are present.
 */
package com.midenix.meila.product;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.Topic;

class TestReportLongClickListener implements View.OnLongClickListener
{
    final ProductTestReportActivity activity;
    final Topic topic;
    TestReportLongClickListener(ProductTestReportActivity activity,Topic topic){
        this.activity = activity;
        this.topic = topic;
    }
    @Override
    public boolean onLongClick(View view) {
        if (topic != null && !TextUtils.isEmpty(topic.slug)) {
            activity.doReport(topic.slug);
        }
        // Returns false, so the long press is not marked as consumed.
        return false;
    }
}
