/*
 * Handles the title bar of CommonStyleSelectActivity: left_iv goes back, and right2 applies the
 * publish gate to massDetail.circle, with currentActivity as the context for intents and toasts.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class CommonStyleSelectClickListener implements View.OnClickListener
{
    final CommonStyleSelectActivity activity;

    CommonStyleSelectClickListener(CommonStyleSelectActivity pActivity)
    {
        activity = pActivity;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.right2:
                // Outcome order: a circle that is not selectable shows its can_select_tip; a
                // selectable circle that is not followed shows a fixed toast; only a followed,
                // selectable circle starts TopicpublishFragmentActivity, after which
                // currentActivity gets the animation call.
                if(activity.massDetail.circle.can_select)
                {
                    if(activity.massDetail.circle.is_follow)
                    {
                        activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, activity.massDetail.circle));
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
                break;

            case R.id.left_iv:
                activity.back();
                break;

        }
    }
}
