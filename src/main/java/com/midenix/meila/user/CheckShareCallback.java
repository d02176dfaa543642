/*
 * Share-bar callback for the check screen that copies a share link whatever platform is picked.
 * The link is the loaded check result's share_url appended to the configured share prefix. It is
 * paired with the result's share title, or with a fixed default title.
 */
package com.midenix.meila.user;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

class CheckShareCallback implements ShareBarItem.IShareBarCallBack {
    final CheckActivity activity;

    CheckShareCallback(CheckActivity checkActivity) {
        this.activity = checkActivity;
    }

    @Override
    public void onCallBack(String platformName) {
        // Nothing to copy until the check result and its share block are loaded.
        if (this.activity.checkResult == null || this.activity.checkResult.share == null) {
            return;
        }
        String url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, this.activity.checkResult.share.share_url);
        // This default title is used when the share block has no title or an empty one.
        String title = "美啦";
        if (!TextUtils.isEmpty(this.activity.checkResult.share.title)) {
            title = this.activity.checkResult.share.title;
        }
        this.activity.doCopyLink(title, url);
    }
}
