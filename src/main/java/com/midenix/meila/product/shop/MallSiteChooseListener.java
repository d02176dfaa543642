/*
 * Reacts to a pick in the mall-site dialog by opening the web mall chooser for the chosen site's
 * url, with request code 1016.
 */
package com.midenix.meila.product.shop;

import android.content.DialogInterface;

import com.midenix.meila.bean.MallSite;
import com.midenix.meila.webView.ChooseWebMallActivity;

import java.util.ArrayList;

class MallSiteChooseListener implements DialogInterface.OnClickListener {
    final MallSiteLoadTask parent;
    final String[] titles;
    final ArrayList mallSites;

    MallSiteChooseListener(MallSiteLoadTask parent, String[] titles, ArrayList mallSites) {
        this.parent = parent;
        this.titles = titles;
        this.mallSites = mallSites;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The items array has one more entry than mallSites, the cancel item at the end, so any
        // other index maps to the same position in mallSites.
        if (which != titles.length - 1) { // not cancel
            parent.activity.startActivityForResult(ChooseWebMallActivity.getStartActIntent(parent.activity.currentActivity, ((MallSite) (mallSites.get(which))).url), 1016);
        }
    }
}
