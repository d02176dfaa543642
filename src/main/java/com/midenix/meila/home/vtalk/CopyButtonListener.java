/*
 * Builds the share link of the topic on show and hands it, with the title, to the detail page's
 * copy routine.
 */
package com.midenix.meila.home.vtalk;

import android.text.TextUtils;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

/**
 * The share bar's copy button copies the topic's title and link.
 */
class CopyButtonListener implements ShareBarItem.IShareBarCallBack {
    final HuatiDetailActivity activity;

    CopyButtonListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String flag) {
        // Until the topic has loaded there is nothing to copy, so the tap does nothing.
        if (activity.huati == null)
            return;
        String shareUrl = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, activity.huati.share_url);
        // A missing title is copied as an empty string rather than null.
        activity.doCopyLink(TextUtils.isEmpty(activity.huati.title) ? "" : activity.huati.title, shareUrl);
    }
}
