/*
 * Handles the title bar of CommonWorksActivity: left_iv goes back, and right2 decides whether
 * TopicpublishFragmentActivity may start for the current circle.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class CommonWorksClickListener implements View.OnClickListener
{
    final CommonWorksActivity activity;

    CommonWorksClickListener(CommonWorksActivity pActivity)
    {
        activity = pActivity;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.right2:
                // If massDetail or its circle is missing, the tap does nothing and shows no toast.
                if(activity.massDetail != null && activity.massDetail.circle != null)
                {
                    // A circle that is not selectable shows its own can_select_tip. A selectable
                    // circle that is not followed shows a fixed toast. Only a selectable, followed
                    // circle opens TopicpublishFragmentActivity.
                    if(activity.massDetail.circle.can_select)
                    {
                        if(activity.massDetail.circle.is_follow)
                        {
                            activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, activity.massDetail.circle));
                            // The animation call goes to currentActivity, the same context the
                            // intent was built with.
                            activity.currentActivity.setStartTopicpublishAnim(activity.currentActivity);
                        }
                        else
                        {
                            ToastUtil.displayToast(activity.currentActivity, "\u52a0\u5165\u5708\u5b50\u540e\u624d\u80fd\u53d1\u5e03\u65b0\u8bdd\u9898\u54e6");
                        }
                    }
                    else
                    {
                        ToastUtil.displayToast(activity.currentActivity, activity.massDetail.circle.can_select_tip);
                    }
                }
                break;

            case R.id.left_iv:
                activity.back();
                break;
        }
    }
}
