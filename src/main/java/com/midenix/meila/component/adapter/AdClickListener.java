/*
 * Handles a tap on one ad banner image. If the ad carries click-monitor URLs, they are reported
 * first; then the app navigates from the adapter's activity using the ad's jump data and label.
 */
package com.midenix.meila.component.adapter;

import android.view.View;

import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.AdReportUtil;

import java.util.List;

class AdClickListener implements View.OnClickListener {
    final AdBannerAdapter adapter;
    final AdDetail detail;

    AdClickListener(AdBannerAdapter adapter, AdDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        if (detail != null && detail.monitors != null) {
            List<String> clicks = detail.monitors.click;
            if (clicks != null && clicks.size() > 0) {
                // 点击广告即上报
                AdReportUtil.startAdReportTask(clicks);
            }
        }

        MeilaJump.jump(adapter.activity, detail.jump_data, detail.jump_label);
    }
}
