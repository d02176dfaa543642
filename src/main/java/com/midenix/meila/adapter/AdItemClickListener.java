/*
 * Handles a tap on one ad in a list of home feed ads. It opens the screen the ad points to through
 * MeilaJump and, when the ad carries monitors, starts its click report through AdReportUtil.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.AdReportUtil;

class AdItemClickListener implements AdapterView.OnItemClickListener{
    final HomePageFeedListAdapter adapter;
    final FeedDataInHomepage homepage;
    final Activity activity;
    AdItemClickListener(HomePageFeedListAdapter parent, FeedDataInHomepage data, Activity aty) {
        adapter = parent;
        homepage = data;
        activity = aty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as an index into homepage.ad_data.ads, so the list
        // view's rows must be in the same order as that list.
        AdDetail ad = homepage.ad_data.ads.get(position);
        activity.startActivity(MeilaJump.jumpIntent(activity, ad.jump_data, ad.jump_label));
        if (ad.monitors != null) {
            AdReportUtil.startAdReportTask(ad.monitors.click);
        }
    }
}
