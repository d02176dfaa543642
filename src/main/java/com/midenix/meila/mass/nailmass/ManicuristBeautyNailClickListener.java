/*
 * Dispatches clicks in ManicuristBeautyNailActivity by view id. The back icon calls the activity's
 * back(). The publish button opens the topic-publish screen for the activity's circle, or shows a
 * toast saying why it cannot.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.util.ToastUtil;

class ManicuristBeautyNailClickListener implements View.OnClickListener {

    final ManicuristBeautyNailActivity activity;

    ManicuristBeautyNailClickListener(ManicuristBeautyNailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Ids other than these two fall through and do nothing.
        switch (v.getId()) {
            case R.id.left_iv: // 返回
                activity.back();

                break;

            case R.id.right2:   //发布按钮
                // Nothing happens until massDetail and its circle are set, so a tap before they
                // arrive is ignored without any message.
                if (activity.massDetail != null && activity.massDetail.circle != null) {
                    // can_select is checked first, and when it is false the circle's
                    // can_select_tip is shown. Only a followed circle opens the publish screen; an
                    // unfollowed one gets a join prompt.
                    if (activity.massDetail.circle.can_select) {
                        if (activity.massDetail.circle.is_follow) {
                            activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, activity.massDetail.circle));
                            activity.currentActivity.setStartTopicpublishAnim(activity.currentActivity);
                        } else {
                            ToastUtil.displayToast(activity.currentActivity,
                                    "加入圈子后才能发布新话题哦");
                        }
                    } else {
                        ToastUtil.displayToast(activity.currentActivity, activity.massDetail.circle.can_select_tip);
                    }
                }
                break;

        }
    }
}
