/*
 * Share-bar callback that copies a link to the current trial. It does not read the chosen share
 * channel.
 */
package com.midenix.meila.home.trial;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

class TrialDetailShareCallback implements ShareBarItem.IShareBarCallBack
{
    final TrialDetailActivity activity;
    
    TrialDetailShareCallback(TrialDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onCallBack(String shareChannel)
    {
        // The link joins the share prefix with "/freetry/<slug>/", so slug abc gives the path
        // /freetry/abc/. It uses trialSlug and does not depend on the detail having loaded.
        String url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "/freetry/" + activity.trialSlug + "/");
        String productName = "Lumo";
        // The fixed default name stays unless the first product exists and has a non-empty
        // short_name; later products are not looked at.
        if (activity.trial != null && activity.trial.products != null
                && activity.trial.products.size() > 0 && activity.trial.products.get(0) != null)
        {
            SearchResultProduct product = activity.trial.products.get(0);
            if (product != null && !TextUtils.isEmpty(product.short_name))
            {
                productName = product.short_name;
            }
        }
        activity.doCopyLink(productName, url);
    }
}
