/*
 * Dispatches header clicks by view id to the user page's own methods. The card background, avatar,
 * likes and skin cells only react when the page shows the viewer's own profile (isSelf); the rest
 * act for any user. Unknown ids fall through to default and are ignored.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.webView.WebViewActivity;

/**
 * Clicks of the user page's header: each cell opens the list it counts.
 */
class ClickListener implements View.OnClickListener {
    final UserInfoShow2Activity activity;

    ClickListener(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only one's own card background can be changed from here.
            case R.id.user_info_show_card:
                if (activity.isSelf) {
                    activity.showBackgroundDialog();
                }
                break;
            case R.id.user_avatar:
                if (activity.isSelf) {
                    activity.openPrimarySettings();
                }
                break;
            case R.id.user_info_laba_image:
                // The badge image opens the web page at the app's auth base url with no title.
                activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, AppConfig.authBaseUrl, null));
                break;
            case R.id.user_info_comment_layout:
                activity.openComments();
                break;
            case R.id.user_info_local_dynamic_layout:
                activity.openDynamicInfo();
                break;
            case R.id.user_info_note_layout:
                activity.openMessages();
                break;
            case R.id.user_info_collect_layout:
                activity.openCollects();
                break;
            case R.id.user_info_follow_layout:
                activity.openFriends();
                break;
            // Opening the fans list first clears the new-fan count, then uses the same friends
            // screen as follows.
            case R.id.user_info_fan_layout:
                activity.clearFanNewNum();
                activity.openFriends();
                break;
            case R.id.user_info_club_layout:
                activity.jumpToClub();
                break;
            case R.id.ll_user_info_row_one_user_huati:
                activity.openHuatiList();
                break;
            case R.id.user_info_local_like_layout:
                if (activity.isSelf) {
                    // Likes are only listed for one's own profile.
                    activity.startActivity(UserPrisesActivity.getStartActIntent(activity.currentActivity));
                }
                break;
            case R.id.user_info_local_cosmetic_layout:
                // The cosmetic bag opens for the shown user, whether or not it is one's own.
                activity.jumpToCosmeticbagActivity(activity.showUser);
                break;
            case R.id.user_info_local_skin_layout:
                if (activity.isSelf) {
                    activity.openSecondarySettings();
                }
                break;
            default:
                break;
        }
    }
}
