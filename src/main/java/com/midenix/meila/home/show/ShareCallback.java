/*
 * Answers a pick on the share bar by building the share URL from the current slug and passing it,
 * with a fixed label, to doCopyLink.
 */
package com.midenix.meila.home.show;

import android.text.TextUtils;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class ShareCallback implements ShareBarItem.IShareBarCallBack {
    final ShowBigImagesActivityBase activity;

    ShareCallback(ShowBigImagesActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String type) {
        String url = activity.buildShareUrl(activity.currentSlug);
        String yourcaseStr = TextUtils.isEmpty("Glowly Show") ? "Glowly" : "Glowly Show";
        activity.doCopyLink(yourcaseStr, url);
    }
}
