/*
 * Title-bar avatar click: in edit mode, or without a huati author slug, it does nothing; otherwise
 * it logs a click stat and opens UserInfoCenterActivity for that slug.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

/**
 * The author's picture in the title bar opens the author's page, except in edit mode.
 */
class RightIconClickListener implements View.OnClickListener {
    final HuatiDetailActivity activity;

    RightIconClickListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isEditMode || activity.huati == null || activity.huati.user == null || !StringUtils.isNotEmpty(activity.huati.user.slug))
            return;
        // The stat call is wrapped so that a failure there is only logged and the author page
        // still opens.
        try {
            StatFunctions.log_click_vtalkdetailv5_title_avatar(activity.huati.slug, activity.huati.user.slug);
        } catch (Exception e) {
            LogUtil.d("HuatiDetailActivity", e.getMessage());
        }
        activity.startActivity(UserInfoCenterActivity.getStartActIntent(activity.context, activity.huati.user.slug));
    }
}
