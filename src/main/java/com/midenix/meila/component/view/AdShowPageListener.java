/*
 * Reports an ad impression each time the banner indicates its current item, then stores the
 * AdDetail returned by the report call back at that position. The scroll and selection callbacks
 * do nothing.
 */
package com.midenix.meila.component.view;

import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.core.widght.BannerView;
import com.midenix.meila.util.AdReportUtil;

class AdShowPageListener implements BannerView.BannerPageIndicator {
    final MeiLaHomeBannerView banner;

    AdShowPageListener(MeiLaHomeBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void indicateCurrentItem(int position) {
        // 上报广告的曝光
        if (banner.ads.size() > 0) {
            AdDetail ad = AdReportUtil.startAdShowReportTask(banner.ads.get(position));
            banner.ads.set(position, ad);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
