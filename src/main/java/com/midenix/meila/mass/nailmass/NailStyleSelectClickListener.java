/*
 * Handles the title-bar clicks of NailStyleSelectActivity: the left icon goes back, and the right2
 * button opens topic publishing for the activity's circle. Publishing is gated first by the
 * circle's can_select flag and then by is_follow, and each refusal shows a toast instead.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class NailStyleSelectClickListener implements View.OnClickListener {
    final NailStyleSelectActivity activity;

    NailStyleSelectClickListener(NailStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right2:
                // When can_select is false, the toast shows the server-supplied can_select_tip;
                // when the user has not followed the circle, a fixed join-first message is shown
                // instead.
                if (activity.massDetail.circle.can_select) {
                    if (activity.massDetail.circle.is_follow) {
                        activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, activity.massDetail.circle));
                        activity.currentActivity.setStartTopicpublishAnim(activity.currentActivity);
                        return;
                    }
                    ToastUtil.displayToast(activity.currentActivity, "加入圈子后才能发布新话题哦");
                    return;
                }
                ToastUtil.displayToast(activity.currentActivity, activity.massDetail.circle.can_select_tip);
                return;
            case R.id.left_iv:
                activity.back();
                return;
            default:
                return;
        }
    }
}
