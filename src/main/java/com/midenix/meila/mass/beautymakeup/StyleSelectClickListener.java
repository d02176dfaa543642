/*
 * Handles title-bar clicks on the style selection screen: the left icon goes back, and right2
 * tries to start topic publishing for the activity's circle.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class StyleSelectClickListener implements View.OnClickListener
{
    final BeautyMakeupStyleSelectActivity activity;

    StyleSelectClickListener(BeautyMakeupStyleSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        default:
            break;
        case R.id.left_iv:
            activity.back();
            break;
        // There is no login or null check here, so massDetail and its circle must already be
        // loaded when right2 is tapped. can_select gates publishing first and follow status
        // second, and each failure shows its own toast.
        case R.id.right2:
            if (activity.massDetail.circle.can_select)
            {
                if (activity.massDetail.circle.is_follow)
                {
                    activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, activity.massDetail.circle));
                    activity.currentActivity.setStartTopicpublishAnim(activity.currentActivity);
                }
                else
                {
                    ToastUtil.displayToast(activity.currentActivity, "加入圈子后才能发布新话题哦");
                }
            }
            else
                ToastUtil.displayToast(activity.currentActivity, activity.massDetail.circle.can_select_tip);
            break;
        }
    }
}
