/*
 * Routes taps on the circle management screen: back closes it, and each of four entries opens
 * another management screen for the circle held in detail, passing that circle's slug.
 */
package com.midenix.meila.mass.usermass;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;

class UserManageClickListener implements View.OnClickListener {

    final MassUserManageActivity activity;

    UserManageClickListener(MassUserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;
            // Both the topic-management row and iv_mass_manage open the same screen.
            case R.id.rl_activity_usermass_manage_topcimanage:
            case R.id.iv_mass_manage:
                // The slug comes from detail, so until detail and its circle with a non-empty slug
                // are present, taps do nothing; the same check guards each of the four entries, so
                // a change to one should be made to all.
                if (activity.detail != null && activity.detail.circle != null
                        && !TextUtils.isEmpty(activity.detail.circle.slug)) {
                    activity
                            .startActivity(MassManageTopicsActivity.getStartActIntent(activity.currentActivity, activity.detail.circle.slug));
                }
                break;
            case R.id.rl_activity_usermass_new_massmember_manage:
                if (activity.detail != null && activity.detail.circle != null
                        && !TextUtils.isEmpty(activity.detail.circle.slug)) {
                    activity
                            .startActivity(NewMassMemberManageActivity.getStartActIntent(activity.currentActivity, activity.detail.circle.slug));
                }
                break;
            case R.id.rl_activity_usermass_massmember_manage:
                if (activity.detail != null && activity.detail.circle != null
                        && !TextUtils.isEmpty(activity.detail.circle.slug)) {
                    activity
                            .startActivity(MassMemberManageActivity.getStartActIntent(activity.currentActivity, activity.detail.circle.slug));
                }
                break;
            case R.id.rl_activity_usermass_black:
                if (activity.detail != null && activity.detail.circle != null
                        && !TextUtils.isEmpty(activity.detail.circle.slug)) {
                    activity
                            .startActivity(BlackListManageActivity.getStartActIntent(activity.currentActivity, activity.detail.circle.slug));
                }
                break;
        }
    }
}
