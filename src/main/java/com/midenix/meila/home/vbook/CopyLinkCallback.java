package com.midenix.meila.home.vbook;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

/**
 * Copies the share URL of the vbook, with its title, through the activity.
 */
class CopyLinkCallback implements ShareBarItem.IShareBarCallBack
{
    /**
     * Constructor
     * @param _act The context
     */
    CopyLinkCallback(VBookDetailActivity _act)
    {
        activity = _act;
    }

    /**
     * Copies the share link of the vbook.
     */
    @Override
    public void onCallBack(String label)
    {
        String linkUrl = "";
        String prefix = MeilaConst.getConst().HttpHost;
        // content may still be null here if it has not loaded yet.
        if(activity.content != null)
        {
            linkUrl = UrlUtil.concatUrl(prefix, activity.content.share_url);
        }
        String title;
        if(activity.content == null || TextUtils.isEmpty(activity.content.title))
        {
            // Fallback title used when content is null or has no title.
            title = "悦刊";
        }
        else
        {
            title = activity.content.title;
        }
        activity.doCopyLink(title, linkUrl);
    }

    final VBookDetailActivity activity;
}
