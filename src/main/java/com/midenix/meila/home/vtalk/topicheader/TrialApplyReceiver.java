/*
 * Handles the "trial apply submit ok" broadcast that TrialTopicView registers for. When the
 * intent's "trial slug" equals this topic's trial slug, it marks the trial applied and refreshes
 * the button so it shows the already-applied state.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Trial;
import com.midenix.meila.util.LogUtil;

class TrialApplyReceiver extends BroadcastReceiver {
  final TrialTopicView owner;

  TrialApplyReceiver(TrialTopicView owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String slug = intent.getStringExtra("trial slug");
    LogUtil.d(owner.tag, slug);
    if (owner.topic == null || owner.topic.freetry == null) return;
    Trial trial = owner.topic.freetry;
    if (trial != null && trial.slug.equals(slug)) {
      trial.is_applied = true;
      owner.updateTrialButton(trial);
    }
  }
}
