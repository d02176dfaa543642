/*
 * Reacts to two app broadcasts. A trial report marks huati.freetry as reported and redraws the
 * header. A chosen topic is added to the reply keyboard.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Topic;

import java.io.Serializable;

class TopicBroadcastReceiver extends BroadcastReceiver {
    final TopicDetailActivity activity;

    TopicBroadcastReceiver(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if ("broadcast_trial_report".equals(action)) {
            // Skipped unless the header, huati and freetry all exist, so an early broadcast
            // changes nothing.
            if (!(activity.headerView == null || activity.huati == null || activity.huati.freetry == null)) {
                activity.huati.freetry.has_report = true;
                activity.headerView.resetData(activity.huati, activity.homepageData);
            }
        } else if ("choosed a huati".equals(action)) {
            Serializable obj = intent.getSerializableExtra("huati");
            // Extras of any type other than Topic are ignored.
            if (obj != null && (obj instanceof Topic)) {
                activity.topicKeyBoard.addHuati((Topic) obj);
            }
        }
    }
}
