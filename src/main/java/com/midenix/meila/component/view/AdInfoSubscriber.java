/*
 * Handles the response to a single-ad refresh request. The first returned ad replaces the host's
 * ad at the stored position, and that ad's positive refresh_interval schedules the next refresh in
 * seconds. Errors and completion are ignored.
 */
package com.midenix.meila.component.view;

import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.AdInfo;

import rx.Subscriber;

class AdInfoSubscriber extends Subscriber<AdInfo> {
    final AutoCycleHandler handler;
    final int position;

    AdInfoSubscriber(AutoCycleHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(AdInfo adInfo) {
        if (adInfo != null && adInfo.ads != null && adInfo.ads.size() > 0) {
            AdDetail ad = adInfo.ads.get(0);
            handler.host.ads.set(position, ad);
            if (ad.refresh_interval > 0) {
                handler.host.refreshAdAtPositionWithMillis(position, ad.refresh_interval);
            }

            // 只有一条广告时，整体刷新banner数据
            if (handler.host.ads.size() == 1) {
                // adInfo.interval is in seconds; for example, 5 becomes 5000 ms for the auto-cycle
                // delay.
                handler.host.refreshData(adInfo.ads, adInfo.interval * 1000);
            }
        }
    }
}
