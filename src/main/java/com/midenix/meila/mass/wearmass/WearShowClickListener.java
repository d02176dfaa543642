/*
 * Handles header clicks on the wear show screen. To-top triggers scheduleRefresh, the left icon
 * goes back, and right2 tries to open topic publishing for massDetail's circle.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class WearShowClickListener
    implements View.OnClickListener
{
    final WearShowActivity activity;

    WearShowClickListener(WearShowActivity wearShowActivity)
    {
        activity = wearShowActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.to_top_iv:
            activity.scheduleRefresh();
            break;

        case R.id.left_iv:
            activity.back();
            break;

        case R.id.right2:
            // Checks run in order. If can_select is false, the circle's can_select_tip is shown as
            // a toast. If can_select is true but is_follow is false, a fixed toast is shown. Only
            // when both are true does TopicpublishFragmentActivity start, followed by the
            // activity's custom start animation.
            if(activity.massDetail.circle.can_select)
                if(activity.massDetail.circle.is_follow)
                {
                    activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, activity.massDetail.circle));
                    activity.currentActivity.setStartTopicpublishAnim(activity.currentActivity);
                } else
                {
                    ToastUtil.displayToast(activity.currentActivity, "\u52A0\u5165\u5708\u5B50\u540E\u624D\u80FD\u53D1\u5E03\u65B0\u8BDD\u9898\u54E6");
                }
            else
                ToastUtil.displayToast(activity.currentActivity, activity.massDetail.circle.can_select_tip);
            break;

        default:
            break;
        }
    }
}
