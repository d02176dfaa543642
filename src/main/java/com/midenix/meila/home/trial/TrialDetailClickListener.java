/*
 * Handles clicks on the trial detail screen and decides from the trial's flags where the apply
 * button leads. Any exception during handling is caught and logged, so a failing branch leaves the
 * screen as it is.
 */
package com.midenix.meila.home.trial;

import android.app.AlertDialog;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class TrialDetailClickListener implements View.OnClickListener {
    final TrialDetailActivity activity;

    TrialDetailClickListener(TrialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.left_iv:
                    activity.back();
                    break;
                case R.id.apply_btn: // 申请试用 和 写试用报告
                    // Needs a loaded trial and a true result from checkUserLogin(null); otherwise
                    // the click does nothing here.
                    if (activity.trial != null && activity.checkUserLogin(null)) {
                        // The branch order matters: has_report is checked before can_report, so a
                        // user who already reported always reaches the result list, even while
                        // reporting is still allowed.
                        if (!activity.trial.is_finish || activity.trial.can_report) {// 试用活动未结束 或者 结束但是可以提交试用报告
                            if (activity.trial.has_report) {// 已提交的跳转到最终报告列表页面
                                activity.currentActivity.startActivity(
                                        TrialResultActivity.getStartActIntent(
                                                activity.currentActivity, activity.trial.slug), activity.currentActivity);
                            } else if (activity.trial.can_report) {// 可提交试用报告的跳转到试用报告提交页面
                                TrialSubmitActivity.startActivity(
                                        activity.currentActivity, activity.trial);
                            } else if (activity.trial.is_shared) {// 可以申请的跳转到申请试用页面
                                // When the trial is already applied for, the click does nothing.
                                if (!activity.trial.is_applied) {
                                    activity.startActivity(TrialApplyActivity.getStartActIntent(activity.currentActivity,
                                            activity.trialSlug));
                                }
                            } else {// 若没有分享过，则提醒用户进行分享
                                // The four labels map, in this order, to indexes 0 to 3 in
                                // ShareOptionsDialogListener.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity.currentActivity);
                                builder.setTitle("分享就可以参加免费试用哦");
                                builder.setItems(new String[] { "分享到朋友圈", "分享到新浪微博", "分享到QQ空间", "取消" },
                                        new ShareOptionsDialogListener(this));
                                builder.show();
                            }
                        } else {// 若试用活动已结束，且无查看报告的权限，则跳转到试用最终报告展示页面
                            // Example: with is_finish true and can_report false the click lands
                            // here, whatever has_report or is_shared hold.
                            activity.currentActivity.startActivity(
                                    TrialResultActivity.getStartActIntent(
                                            activity.currentActivity, activity.trial.slug), activity.currentActivity);
                        }
                    }
                    break;

                case R.id.right1:
                    activity.doShare();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(activity.logTag, e);
        }
    }
};
