/*
 * Routes home-screen clicks by view id, either to the activity's methods or to other screens. It
 * keeps the activity and reads its selected topic group and pending group page at click time, so
 * each click acts on the state of that moment.
 */
package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.MassAddListActivity;
import com.midenix.meila.user.MessageTypeActivity;

/**
 * Clicks of the home screen: its header buttons, the topic search bar, the group bar's arrows
 * and entries, and the guide and topic search buttons.
 */
class HomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read before the switch. It is null when no group is selected and is passed as the group
        // for the topic search.
        String groupSlug = activity.selectedHuatiGroup == null ? null : activity.selectedHuatiGroup.slug;
        switch (v.getId()) {
            case R.id.header_img_view:
                activity.back();
                break;
            case R.id.header_btn_left:
            case R.id.gnl_search:
            case R.id.et_search:
            case R.id.img_topic_search:
                activity.jumpToSearchHuati(groupSlug, false);
                break;
            case R.id.header_btn_right:
                // Messages need a login.
                if (activity.checkUserLogin(null)) {
                    activity.startActivity(MessageTypeActivity.getStartActIntent(activity, false));
                }
                break;
            case R.id.group_arrow_left:
                // No bounds are checked here, so at the first page this asks the widget for page
                // -1.
                activity.huatiGroupWidget.setCurrentPage(activity.pendingPageOffset - 1);
                break;
            case R.id.group_arrow_right:
                activity.huatiGroupWidget.setCurrentPage(activity.pendingPageOffset + 1);
                break;
            case R.id.group_item:
            case R.id.group_more:
                // The group entry and the more button lead to the same list screen.
                MassAddListActivity.toMassAddListActivity(activity);
                break;
            case R.id.img_guide:
                HomeActivity.showTopicGuideOnParent(activity);
                break;
            // Other view ids do nothing.
            default:
                break;
        }
    }
}
