/*
 * Share-bar action that copies the topic's share link: it joins the configured share prefix with
 * huati.share_url and passes the result, with a title, to doCopyLink.
 */
package com.midenix.meila.home.vtalk;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

class CopyLinkShareCallBack implements ShareBarItem.IShareBarCallBack {
    final TopicDetailActivity activity;

    CopyLinkShareCallBack(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onCallBack(String flag) {
        // Nothing to copy until huati has loaded.
        if (activity.huati == null) {
            return;
        }
        String share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, activity.huati.share_url);
        // A blank title is replaced by a fixed fallback string, so doCopyLink always gets text.
        String title = TextUtils.isEmpty(activity.huati.title) ? "光彩" : activity.huati.title;
        activity.doCopyLink(title, share_url);
    }
}
