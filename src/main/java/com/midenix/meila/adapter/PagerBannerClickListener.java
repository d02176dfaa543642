/*
 * Handles a tap on a pager banner. It records a statistic with the banner's jump label, jump data,
 * slug and type, starts a ReportBannerTask for its click-monitor URL if it has one, and then
 * navigates through MeilaJump using the BannerAdapter's activity.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MeilaJump;

/**
 * Logs the banner click, fires the click-monitor report when a URL is set, then jumps.
 */
class PagerBannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final Banner banner;

    PagerBannerClickListener(BannerAdapter bannerAdapter, Banner banner) {
        this.adapter = bannerAdapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if (this.banner != null) {
            StatFunctions.log_click_index_banner(this.banner.jump_label, this.banner.jump_data, this.banner.slug, this.banner.type);
            // With no monitors, or with a null or empty click URL, the report is skipped and only
            // the jump follows.
            if (this.banner.monitors != null) {
                String url = this.banner.monitors.click_monitor_url;
                if (!TextUtils.isEmpty(url)) {
                    // The report runs asynchronously and is not awaited before the jump below.
                    new ReportBannerTask(this, url).execute();
                }
            }
        }
        // This runs even when banner is null, and then throws a NullPointerException.
        MeilaJump.jump(this.adapter.activity, this.banner.jump_data, this.banner.jump_label);
    }
}
