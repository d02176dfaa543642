/*
 * Copies a share link for the ware last picked on the order detail screen, building the title and
 * URL from that ware.
 */
package com.midenix.meila.pay.order;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

class ShareLinkCallback implements ShareBarItem.IShareBarCallBack{
    final PayOrderDetailActivity activity;
    ShareLinkCallback(PayOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String tag) {
        String name = "";
        String url = "";
        String desc = "";
        // With no ware picked, name and url stay empty; concatUrl still receives the share prefix,
        // and the title falls back to the fixed default below.
        if(activity.ware != null){
            name = activity.ware.name;
            url = activity.ware.share_url;
            desc = activity.ware.summary;
        }

        url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, url);
        if (TextUtils.isEmpty(name))
            name = "美啦";
        activity.doCopyLink(name, url);
    }
}
