package com.midenix.meila.home;

import com.midenix.meila.bean.MassItem;
import com.midenix.meila.widget.HuatiGroupWidget;

/**
 * A group of the group bar opens that group's page.
 */
class HuatiGroupClickListener implements HuatiGroupWidget.HuatiGroupClickListener {
    final HomeActivity activity;

    HuatiGroupClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHGClicked(MassItem item) {
        // Which page opens depends on the item; jumpActivity decides.
        MassItem.jumpActivity(activity, item);
    }
}
