package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * The share bar's collect button collects the topic, or drops it.
 */
class CollectButtonListener implements ShareBarItem.IShareBarCallBack {
    final HuatiDetailActivity activity;

    CollectButtonListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String flag) {
        // flag is ignored; each tap flips the collected state whatever its value.
        activity.toggleFollow();
    }
}
