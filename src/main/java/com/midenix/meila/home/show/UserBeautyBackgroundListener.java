/*
 * Handles the background view of the user's show list. The button opens the add-picture screen
 * using the show fields of the first list item, and it does nothing when the list is null or
 * empty. Tapping the view resets nextPage to 0 and reloads.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.widget.ActivityBackgroundView;

class UserBeautyBackgroundListener implements ActivityBackgroundView.ActionListener {
    final UserBeautyListActivity activity;

    UserBeautyBackgroundListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickButton() {
        if (this.activity.items != null && this.activity.items.size() > 0) {
            this.activity.startActivity(AddPicActivity.getStartActIntent(this.activity.currentActivity, this.activity.items.get(0).show.slug, this.activity.items.get(0).show.can_insert_product, false, this.activity.items.get(0).show.rule_text, null, this.activity.items.get(0).show.insert_tip));
        }
    }

    @Override
    public void onClickView() {
        this.activity.nextPage = 0;
        this.activity.loadData();
    }
}
