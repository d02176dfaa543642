/*
 * Reports one queued ad-show URL each time it is subscribed to. It takes the oldest entry in
 * AdReportUtil.pendingReports, removes it, adds a timestamp through inmobiTimeStampAdd and sends
 * it with ServerApi.reportAdShowMonitor.
 */
package com.midenix.meila.util;

import com.midenix.meila.api.ServerApi;

import rx.Observable;
import rx.Subscriber;

final class AdReportOnSubscribe implements Observable.OnSubscribe<String> {
    AdReportOnSubscribe() {
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        if (AdReportUtil.pendingReports.size() > 0) {
            String url = AdReportUtil.pendingReports.get(0);
            AdReportUtil.pendingReports.remove(url);
            LogUtil.d("MainActivity", "--ad report-- size:" + AdReportUtil.pendingReports.size() + "--url:" + url);
            String url_second = AdReportUtil.inmobiTimeStampAdd(url);
            LogUtil.d("MainActivity", "--ad report-- url_second:" + url_second);
            ServerApi.reportAdShowMonitor(url_second, true);
            // The subscriber gets the sent URL through onNext only while more reports remain
            // queued. Sending the last one just completes, so onNext tells the caller there is
            // more to send.
            if (AdReportUtil.pendingReports.size() == 0) {
                subscriber.onCompleted();
            } else {
                subscriber.onNext(url_second);
                subscriber.onCompleted();
            }
        }
    }
}
