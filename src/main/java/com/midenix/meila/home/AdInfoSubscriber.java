/*
 * Feeds ad data from an RxJava stream into the best-feed fragment's banner. Completion and errors
 * are ignored, so a failed request leaves the previous ads on screen.
 */
package com.midenix.meila.home;

import com.midenix.meila.bean.AdInfo;

import rx.Subscriber;

class AdInfoSubscriber extends Subscriber<AdInfo>{
    final HomeBestFeedFragment.FeedTaskManager outer;

    AdInfoSubscriber(HomeBestFeedFragment.FeedTaskManager outer) {
        this.outer = outer;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    public void onNext(AdInfo info) {
        if (info != null) {
            // Clearing first makes each emission replace the shared ad list rather than add to it.
            outer.fragment.adDetailList.clear();
            outer.fragment.adDetailList.addAll(info.ads);
            outer.fragment.bannerView.refresh(outer.fragment.adDetailList, info.interval);
            outer.fragment.startBannerLopper();
        }
    }
}
