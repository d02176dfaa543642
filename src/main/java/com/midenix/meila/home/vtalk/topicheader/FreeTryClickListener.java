/*
 * Handles taps on the trial button by choosing the next step from the trial's flags, checked in
 * the same order that TrialTopicView.updateTrialButton uses for the label. Nothing happens without
 * topic.freetry or when checkUserLogin fails. Any exception is logged with the view's tag and not
 * rethrown.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.bean.Trial;
import com.midenix.meila.home.trial.TrialApplyActivity;
import com.midenix.meila.home.trial.TrialResultActivity;
import com.midenix.meila.home.trial.TrialSubmitActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.dialog.ListAlertDialog;

class FreeTryClickListener implements View.OnClickListener {
  final TrialTopicView owner;

  FreeTryClickListener(TrialTopicView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    try {
      if (owner.topic == null || owner.topic.freetry == null) return;
      Trial mFreeTry = owner.topic.freetry;
      if (owner.activity.checkUserLogin(null)) {
        // Order matters: a finished trial that cannot report goes to results before has_report is
        // looked at, and only then does a finished trial that can report reach the upload page.
        if (mFreeTry.is_finish && !mFreeTry.can_report) {
          //活动结束：查看试用结果
          Intent intent = TrialResultActivity.getStartActIntent(owner.activity, mFreeTry.slug);
          owner.activity.startActivity(intent, owner.activity);
        } else if (mFreeTry.has_report) {
          //查看试用结果
          Intent intent = TrialResultActivity.getStartActIntent(owner.activity, mFreeTry.slug);
          owner.activity.startActivity(intent, owner.activity);
        } else if (mFreeTry.is_finish && mFreeTry.can_report) {
          //上交试用报告
          Intent intent = TrialSubmitActivity.getStartActIntent(owner.activity, mFreeTry);
          owner.activity.startActivity(intent, owner.activity);
        } else {
          // The trial is still running and has not been shared yet, so a share dialog is shown;
          // its item order 0, 1, 2 is what ShareChoiceListener maps to platforms.
          if (!mFreeTry.is_shared) {
            //活动中：分享到 朋友圈，新浪微博，QQ空间
            String[] buttons = {"分享到朋友圈", "分享到新浪微博", "分享到QQ空间"};
            ListAlertDialog listAlertDialog = new ListAlertDialog(owner.activity);
            listAlertDialog.setTitle("分享就可以参加免费试用哦");
            listAlertDialog.setTitleHidden(false);
            listAlertDialog.setItems(buttons, new ShareChoiceListener(this));
            listAlertDialog.show();
          } else {
            //分享完成了，申请
            if (!mFreeTry.is_applied) {
              //申请试用
              Intent intent = TrialApplyActivity.getStartActIntent(owner.activity, mFreeTry.slug);
              owner.activity.startActivity(intent);
            }
          }
        }
      }
    } catch (Exception e) {
      LogUtil.e(owner.tag, e.getMessage());
    }
  }
}
