/*
 * Header for a topic with a free trial: the plain header plus a trial button whose label and
 * enabled state follow the trial's flags. initView registers a receiver for apply-success
 * broadcasts and onDestroy unregisters it, so onDestroy belongs after initView has run, which
 * happens on the first getView or reSetView. After a successful share to a trial platform,
 * onUserShareComplete marks the trial shared and opens the apply page while it is still open and
 * unapplied.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.home.trial.TrialApplyActivity;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;

public class TrialTopicView extends PlainTopicView {
  private Button freeTryButton;
  /**
   * Initialized after the base constructor returns, which is fine because initView runs later and
   * finds it set.
   */
  BroadcastReceiver trialReceiver = new TrialApplyReceiver(this);

  public TrialTopicView(MyOauthActivity act, Topic topic, TopicHomepageData homepageData, BaseTopicDetailAdapter.TopicDetailCallback onTopicDetailCallback) {
    super(act, topic, homepageData, onTopicDetailCallback);
  }

  @Override
  public void initView() {
    super.initView();
    activity.registerReceiver(trialReceiver, new IntentFilter("trial apply submit ok"));
    freeTryButton = (Button) rootView.findViewById(R.id.free_try_btn);
    freeTryButton.setVisibility(View.VISIBLE);
    freeTryButton.setOnClickListener(new FreeTryClickListener(this));
  }

  @Override
  public void reSetView() {
    // super runs first so that rootView and freeTryButton exist before the button is updated.
    super.reSetView();
    if (topic != null && topic.freetry != null) {
      Trial trial = topic.freetry;
      updateTrialButton(trial);
    }
  }

  /**
   * Branches are checked in order: not started gives disabled "preheat"; finished without report
   * rights or already reported gives results; finished with report rights gives upload; otherwise
   * it depends on is_applied. Example: started, unfinished, no report, applied gives a disabled
   * "already applied".
   */
  final void updateTrialButton(Trial trial) {
    if(trial != null) {
        if (!trial.is_start) {
            freeTryButton.setEnabled(false);
            freeTryButton.setText(R.string.trial_apply_preheat);
        } else if (trial.is_finish && !trial.can_report) {
            freeTryButton.setEnabled(true);
            freeTryButton.setText(R.string.trial_apply_report_and_winner);
        } else if (trial.has_report) {
            freeTryButton.setEnabled(true);
            freeTryButton.setText(R.string.trial_apply_report_and_winner);
        } else if (trial.is_finish && trial.can_report) {
            freeTryButton.setEnabled(true);
            freeTryButton.setText(R.string.trial_apply_upload);
        } else {
            if (trial.is_applied) {
                freeTryButton.setEnabled(false);
                freeTryButton.setText(R.string.trial_apply_already);
            } else {
                freeTryButton.setEnabled(true);
                freeTryButton.setText(R.string.trial_apply);
            }
        }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    activity.unregisterReceiver(trialReceiver);
  }

  @Override
  public void onUserShareComplete(String platform_type, int status_code) {
    super.onUserShareComplete(platform_type, status_code);
    // Only a status equal to STATUS_CODE_1 counts as a successful share.
    boolean isSuccess = ShareBroadcaster.STATUS_CODE_1 == status_code;
    if (!isSuccess) {
      return ;
    }
    // Five platform names, including the snapshot variants of WeChat Moments and Weibo, are
    // compared case-insensitively with platform_type.
    boolean isTrial = (OpenTypes.weixin_pyq.name().equalsIgnoreCase(platform_type))
        || (OpenTypes.weixin_pyq_snapshot.name().equalsIgnoreCase(platform_type))
        || (OpenTypes.sina_weibo.name().equalsIgnoreCase(platform_type))
        || (OpenTypes.sina_weibo_snapshot.name().equalsIgnoreCase(platform_type))
        || (OpenTypes.qzone.name().equalsIgnoreCase(platform_type));
    if (isTrial && topic != null && topic.freetry != null) {
      topic.freetry.is_shared = true;
      Trial trial = topic.freetry;
      // The apply page opens only while the trial is unfinished and not yet applied.
      if (!trial.is_finish && !trial.is_applied) {
        String slug = topic.freetry.slug;
        Intent intent = TrialApplyActivity.getStartActIntent(activity, slug);
        activity.startActivity(intent, activity);
      }
    }
  }
}
