package com.midenix.meila.user;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

/**
 * Copy-link callback of the share bar in {@link SettingActivityBase}: hands
 * the share text and the share URL prefix to {@code doCopyLink}.
 */
class ShareCopyLinkCallback implements ShareBarItem.IShareBarCallBack {

    final SettingActivityBase activity;

    ShareCopyLinkCallback(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String tag) {
        // Appends an empty path, so the shared link is just the share prefix.
        String site_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "");
        String content = activity.getResources().getString(R.string.more_share_text);
        // The copy action ignores the tapped tag and always copies the same text and link.
        activity.doCopyLink(content, site_url);
    }
}
